// Stand-in: opens the file of (name, "r"); its stream is the number of the opening.
package org.strategoxt.stratego_lib;

import java.io.*;
import java.util.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class fopen_0_0 extends Strategy {
  public static fopen_0_0 instance = new fopen_0_0();
  static final List<InputStream> streams = new ArrayList<>();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    try {
      // Mode subterm ignored; always opens for reading.
      streams.add(new FileInputStream(term.getSubterm(0).stringValue()));
      return context.getFactory().makeInt(streams.size() - 1);
    } catch (IOException e) {
      return null;
    }
  }
}
