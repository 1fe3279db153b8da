/*
 * Declares two chart variants as enum constants: ACHARTENGINE and ACHARTENGINEVIEW.
 */
package com.norlano.mpg.graph;

public enum GraphTypeEnum {

	ACHARTENGINE, ACHARTENGINEVIEW;
}
