// Stand-in: the text of the named file.
package org.strategoxt.stratego_lib;

import java.nio.file.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class read_text_file_0_0 extends Strategy {
  public static read_text_file_0_0 instance = new read_text_file_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    try {
      return context.getFactory().makeString(Files.readString(Path.of(term.stringValue())));
    } catch (Exception e) {
      return null;
    }
  }
}
