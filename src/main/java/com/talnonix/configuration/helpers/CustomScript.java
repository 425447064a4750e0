/*
 * Holds one boolean flag per movie detail, from cover through trailer, each starting as true;
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.talnonix.configuration.helpers;

import lombok.Data;

/**
 * Information used for scripts.
 */
@Data
public class CustomScript {

	private boolean cover = true;
	private boolean title = true;
	private boolean rating = true;
	private boolean originalTitle = true;
	private boolean length = true;
	private boolean director = true;
	private boolean year = true;
	private boolean genre = true;
	private boolean country = true;
	private boolean producer = true;
	private boolean writer = true;
	private boolean musician = true;
	private boolean photographer = true;
	private boolean plot = true;
	private boolean cast = true;
	private boolean trailer = true;

}
