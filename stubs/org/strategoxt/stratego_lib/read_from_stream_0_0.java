// Stand-in: reads one term in term text from a stream.
package org.strategoxt.stratego_lib;

import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class read_from_stream_0_0 extends Strategy {
  public static read_from_stream_0_0 instance = new read_from_stream_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    try {
      // Parses term text only, where the library also reads binary term formats.
      return context.getFactory().parseFromString(new String(fopen_0_0.streams.get(Integer.parseInt(term.stringValue())).readAllBytes()));
    } catch (Exception e) {
      return null;
    }
  }
}
