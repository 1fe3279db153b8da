/*
 * Unchecked exception that carries only a message, so callers need not declare or catch it.
 */
package com.norlano.mpg.exception;

public class FragmentDrawerItemNotFoundException extends RuntimeException{
    private static final long serialVersionUID = -6033338943436505868L;

    public FragmentDrawerItemNotFoundException(String msg){
        super(msg);
    }
}
