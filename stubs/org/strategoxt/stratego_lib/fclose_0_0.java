// Stand-in: closes a stream.
package org.strategoxt.stratego_lib;

import java.io.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class fclose_0_0 extends Strategy {
  public static fclose_0_0 instance = new fclose_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    try {
      fopen_0_0.streams.get(Integer.parseInt(term.stringValue())).close();
      return term;
    } catch (IOException e) {
      return null;
    }
  }
}
