// Stand-in for the strategy runtime: no arguments.
package org.strategoxt.lang;

import org.spoofax.interpreter.terms.IStrategoTerm;

public class Term {
  public static final Strategy[] NO_STRATEGIES = {};
  public static final IStrategoTerm[] NO_TERMS = {};
}
