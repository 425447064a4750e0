package com.talnonix.Resources;

import java.text.Normalizer;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.pmw.tinylog.Logger;

public class StringResources {
	/**
	 * Metodo pesado que devuelve una cadena canonica a partir de un string.
	 * @param string
	 * @return String
	 */
	public static String toCanonical(String string) {
		// A null argument throws IllegalArgumentException instead of returning a value.
		if (string == null)
			throw new IllegalArgumentException("Est\ufffd intentando convertir un valor nulo en can\ufffdnico");
			string = string.toLowerCase();
			String original = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdu";
			String ascii = "aaaeeeiiiooouuu";
			String output = string;
			// Characters are paired by index, so both strings must keep the same length. An
			// original longer than ascii would throw StringIndexOutOfBoundsException.
			for(int i=0; i<original.length(); i++)
				output = output.replace(original.charAt(i), ascii.charAt(i));//Replace accented characters
			// Letters, digits, spaces and : , . _ stay; any other character is removed.
			return output.replaceAll("[^\\p{L}0-9 :,\\._]", "").toLowerCase();
	}
	
	/**
	 * Metodo optino que devuelve una cadena canonica a partir de un string.
	 * @param value
	 * @return String
	 */
	public static String canonicalize(String value) {
		// NFD splits accented letters into a base letter and a combining mark, and removing
		// non-ASCII then drops the mark, so "é" becomes "e". A null value throws
		// NullPointerException.
		return Normalizer.normalize(value, Normalizer.Form.NFD)
				.replaceAll("[^\\p{ASCII}]", "")
				.replace('?', ' ')
				.replace('!', ' ')
				.trim()
				.strip()
				.toLowerCase();
	}
	
	/**
	 * Formatea una fecha a una cadena en formato aaaa-mm-dd. 
	 * @param date
	 * @return String
	 */
	public static String formatDate(LocalDate date) {
		// Month and day are always zero-padded to two digits. A null date throws
		// NullPointerException.
		DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");
		return date.format(DATE_FORMATTER);
	}
	
	/**
	 * Convierte una cadena que contiene un numero entero a un int.<br>
	 * En el caso de que la cadena venga vacia o se produzca una excecion se devolvera el valor 0. 
	 * @param content
	 * @return int
	 */
	public static int convertStringToInt(String content) {

		// A null content throws NullPointerException here, because only NumberFormatException is
		// caught.
		if (content.isEmpty())
			return 0;
		try {
			// parseInt does not trim, so " 12" and "7.5" both yield 0.
			return Integer.parseInt(content);
		}catch(NumberFormatException e) {
			Logger.debug(e.getMessage());
			return 0;
		}
	}
	
	/**
	 * Convierte un string en un float.<br>
	 * Si se produce error devuelve 0.0f 
	 * @param rating
	 * @return float
	 */
	public static float convertStringToFloat(String rating) {
		if (rating.isEmpty())
			return 0.0f;
		try {
			// A comma decimal such as "7,5" is not accepted and yields 0.0f.
			return Float.parseFloat(rating);
		}catch(NumberFormatException e) {
			Logger.debug(e.getMessage());
			return 0.0f;
		}
	}
	
	/**
	 * Formatea un texto para que forme lineas de un determinado numero de caracteres.<br>
	 * Util para mostrar textos largos de forma mas optima.
	 * @param text
	 * @param maxCharsPerLine
	 * @return String
	 */
	public static String splitText(String text, int maxCharsPerLine) {
	        String[] palabras = text.split(" ");
	        StringBuilder resultado = new StringBuilder();
	        StringBuilder lineaActual = new StringBuilder();

	        for (String palabra : palabras) {
	            // The +1 counts a space even before the first word, so a line holds at most
	            // maxCharsPerLine - 1 characters. With a limit of 10, "hello world" becomes
	            // "hello\nworld".
	            if (lineaActual.length() + palabra.length() + 1 <= maxCharsPerLine) {
	                if (lineaActual.length() > 0) {
	                    lineaActual.append(" ");
	                }
	                lineaActual.append(palabra);
	            } else {
	                if (lineaActual.length() > 0) {
	                    resultado.append(lineaActual).append("\n");
	                }
	                lineaActual = new StringBuilder(palabra);
	            }
	        }

	        if (lineaActual.length() > 0) {
	            resultado.append(lineaActual);
	        }

	        return resultado.toString();
	    }

}
