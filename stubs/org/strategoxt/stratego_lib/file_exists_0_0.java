// Stand-in: succeeds when the named file exists.
package org.strategoxt.stratego_lib;

import java.io.File;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class file_exists_0_0 extends Strategy {
  public static file_exists_0_0 instance = new file_exists_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) { return new File(term.stringValue()).exists() ? term : null; }
}
