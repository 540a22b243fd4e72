// Stand-in for the strategy runtime: a strategy answers a term, or null when it fails.
package org.strategoxt.lang;

import org.spoofax.interpreter.terms.IStrategoTerm;

public abstract class Strategy {
  public IStrategoTerm invoke(Context context, IStrategoTerm term) { throw new UnsupportedOperationException(); }
}
