// Stand-in for the term runtime: a term.
package org.spoofax.interpreter.terms;

public interface IStrategoTerm {
  /**
   * The TUPLE, STRING and INT codes differ from Spoofax's IStrategoTerm, where INT is 3, STRING 5
   * and TUPLE 7.
   */
  int APPL = 1, LIST = 2, TUPLE = 3, STRING = 4, INT = 5;

  int getTermType();
  int getSubtermCount();
  IStrategoTerm getSubterm(int index);
  IStrategoTerm[] getAllSubterms();
  IStrategoList getAnnotations();
  String getName();
  String stringValue();
  boolean match(IStrategoTerm other);
}
