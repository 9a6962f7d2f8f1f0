package jungly.gridpasswordview;

/*
 * Stand-in for the grid password view's input type, from a library that no package registry
 * serves.
 */
public enum PasswordType {
	/** Digits only. */
	NUMBER
}
