/*
 * A serializable pair of string key and value, mapped to JSON as "key" and "value". The
 * no-argument constructor leaves both null for setters to fill in.
 */
package com.norlano.mpg.web.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class NameValuePair implements Serializable
{
	private static final long serialVersionUID = 8730951337332569639L;

	@JsonProperty("key")
	private String key ;

	@JsonProperty("value")
	private String value ;

	public NameValuePair(String key, String value)
	{
		this.key = key ;
		this.value = value ;
	}

	public NameValuePair()
	{
	}

	/**
	 * Produces text such as "NameValuePair->key=a; value=b", and unset fields print as "null".
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder() ;
		builder.append("NameValuePair->") ;
		builder.append("key=" + key) ;
		builder.append("; value=" + value) ;

		return builder.toString() ;
	}

	/**
	 * @return the key
	 */
	public String getKey()
	{
		return key ;
	}

	/**
	 * @param key the key to set
	 */
	public void setKey(String key)
	{
		this.key = key ;
	}

	/**
	 * @return the value
	 */
	public String getValue()
	{
		return value ;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value)
	{
		this.value = value ;
	}

}
