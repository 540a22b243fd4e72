// Stand-in for the term runtime: a list.
package org.spoofax.interpreter.terms;

public interface IStrategoList extends IStrategoTerm {}
