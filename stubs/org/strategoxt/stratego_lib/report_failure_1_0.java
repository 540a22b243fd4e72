// Stand-in: prints what s makes of the frame names, and the names.
package org.strategoxt.stratego_lib;

import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class report_failure_1_0 extends Strategy {
  public static report_failure_1_0 instance = new report_failure_1_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy s) {
    System.err.println(s.invoke(context, term).stringValue() + "\n  frames: " + term);
    return term;
  }
}
