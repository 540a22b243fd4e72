// Stand-in: prints msg on stderr.
package org.strategoxt.stratego_lib;

import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class err_0_1 extends Strategy {
  public static err_0_1 instance = new err_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm msg) {
    System.err.println(msg.stringValue());
    return term;
  }
}
