/*
 * Defines a program entry point whose main method takes no action and ignores its arguments.
 */
package com.lorririo.analyze.eval.engine;

public class EvalEngine {

	public static void main(String[] args) { 

	}
}
