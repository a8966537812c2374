/*
 * Holds one name, stored by setName and returned by getName; null until set.
 */
package com240.buisness.retail.service;

/**
 * One row of the list: the name read from a.json.
 */
public class ServiceJson {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
