// Stand-in: a term to a box (texts, H, V, I, A(n) the n-th argument's box) by its table entry Cons(box).
package org.strategoxt.stratego_gpp;

import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class ast2abox_0_1 extends Strategy {
  public static ast2abox_0_1 instance = new ast2abox_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm tables) {
    var factory = context.getFactory();
    if (term.getTermType() == IStrategoTerm.LIST) {
      var boxes = term.getAllSubterms();
      for (int i = 0; i < boxes.length; i++)
        if ((boxes[i] = invoke(context, boxes[i], tables)) == null) return null;
      return factory.makeAppl("V", factory.makeList(boxes));
    }
    if (term.getTermType() != IStrategoTerm.APPL) return factory.makeString(term.stringValue());
    for (var table : tables.getAllSubterms())
      for (var entry : table.getAllSubterms())
        if (entry.getName().equals(term.getName())) return fill(context, entry.getSubterm(0), term, tables);
    return null;
  }

  private IStrategoTerm fill(Context context, IStrategoTerm box, IStrategoTerm term, IStrategoTerm tables) {
    if ("A".equals(box.getName())) return invoke(context, term.getSubterm(Integer.parseInt(box.getSubterm(0).stringValue()) - 1), tables);
    var kids = box.getAllSubterms();
    for (int i = 0; i < kids.length; i++)
      if ((kids[i] = fill(context, kids[i], term, tables)) == null) return null;
    return kids.length == 0 ? box : context.getFactory().replaceSubterms(box, kids);
  }
}
