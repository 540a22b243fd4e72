// Stand-in: makes the named directory.
package org.strategoxt.stratego_lib;

import java.io.File;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class mkdir_0_0 extends Strategy {
  public static mkdir_0_0 instance = new mkdir_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) { return new File(term.stringValue()).mkdir() ? term : null; }
}
