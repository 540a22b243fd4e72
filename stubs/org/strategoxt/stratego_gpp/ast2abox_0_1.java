// Stand-in: a term as a box of S("text"), H([boxes]), V([boxes]), I(box) (indented); a table is a list of
// entries Cons(box), A(n) there the n-th argument's box. A string is its text, a list a V.
package org.strategoxt.stratego_gpp;

import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class ast2abox_0_1 extends Strategy {
  public static ast2abox_0_1 instance = new ast2abox_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm tables) {
    var factory = context.getFactory();
    if (term.getTermType() == IStrategoTerm.LIST) {
      IStrategoTerm[] boxes = term.getAllSubterms();
      for (int i = 0; i < boxes.length; i++)
        if ((boxes[i] = invoke(context, boxes[i], tables)) == null) return null;
      return factory.makeAppl("V", factory.makeList(boxes));
    }
    if (term.getTermType() != IStrategoTerm.APPL) return factory.makeAppl("S", factory.makeString(term.stringValue()));
    for (IStrategoTerm table : tables.getAllSubterms())
      for (IStrategoTerm entry : table.getAllSubterms())
        if (entry.getName().equals(term.getName())) return fill(context, entry.getSubterm(0), term, tables);
    return null;
  }

  private IStrategoTerm fill(Context context, IStrategoTerm box, IStrategoTerm term, IStrategoTerm tables) {
    if ("A".equals(box.getName())) return invoke(context, term.getSubterm(Integer.parseInt(box.getSubterm(0).stringValue()) - 1), tables);
    IStrategoTerm[] kids = box.getAllSubterms();
    for (int i = 0; i < kids.length; i++)
      if ((kids[i] = fill(context, kids[i], term, tables)) == null) return null;
    return kids.length == 0 ? box : context.getFactory().replaceSubterms(box, kids);
  }
}
