// Stand-in: applies s to each subterm, then to the term.
package org.strategoxt.stratego_lib;

import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class bottomup_1_0 extends Strategy {
  public static bottomup_1_0 instance = new bottomup_1_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy s) {
    var kids = term.getAllSubterms();
    for (int i = 0; i < kids.length; i++)
      if ((kids[i] = invoke(context, kids[i], s)) == null) return null;
    return s.invoke(context, kids.length == 0 ? term : context.getFactory().replaceSubterms(term, kids));
  }
}
