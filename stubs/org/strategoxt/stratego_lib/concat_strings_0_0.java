// Stand-in: joins a list of strings.
package org.strategoxt.stratego_lib;

import java.util.stream.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class concat_strings_0_0 extends Strategy {
  public static concat_strings_0_0 instance = new concat_strings_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    return context.getFactory().makeString(String.join("", Stream.of(term.getAllSubterms()).map(IStrategoTerm::stringValue).toList()));
  }
}
