/*
 * Stand-in: this calculator's screen is not part of this code (see StandInCalculator).
 */
package com.pelvelin.calculator;

public class Rule78LoanCalculator extends StandInCalculator {
}
