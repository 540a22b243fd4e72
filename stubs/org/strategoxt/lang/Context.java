// Stand-in for the strategy runtime: the factory, the frame stack and its primitive.
package org.strategoxt.lang;

import java.util.*;
import org.spoofax.interpreter.terms.*;

public class Context {
  private final ITermFactory factory = new ITermFactory();
  private final List<String> frames = new ArrayList<>();

  public ITermFactory getFactory() { return factory; }
  public void push(String name) { frames.add(name); }
  public void popOnSuccess() { frames.remove(frames.size() - 1); }
  public void popOnFailure() { popOnSuccess(); }

  /**
   * Ignores its name and arguments and answers the frame names, whereas Spoofax runs the named
   * primitive.
   */
  public IStrategoTerm invokePrimitive(String name, IStrategoTerm term, Strategy[] strategies, IStrategoTerm[] terms) {
    return factory.makeList(frames.stream().map(factory::makeString).toList());
  }
}
