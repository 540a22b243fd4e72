// Stand-in: the path with its extension replaced by ext.
package org.strategoxt.stratego_lib;

import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class guarantee_extension_0_1 extends Strategy {
  public static guarantee_extension_0_1 instance = new guarantee_extension_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm ext) {
    var path = term.stringValue();
    var dot = path.lastIndexOf(".");
    return context.getFactory().makeString((dot > path.lastIndexOf("/") ? path.substring(0, dot) : path) + "." + ext.stringValue());
  }
}
