// Stand-in for the strategy runtime: a term variable, unbound while null.
package org.strategoxt.lang;

import org.spoofax.interpreter.terms.IStrategoTerm;

public class TermReference {
  public IStrategoTerm value;
}
