// Stand-in: opens the file of (name, mode) as the n-th stream, Stream(n).
package org.strategoxt.stratego_lib;

import java.io.*;
import java.util.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class fopen_0_0 extends Strategy {
  public static fopen_0_0 instance = new fopen_0_0();

  static final List<Closeable> streams = new ArrayList<>();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    var factory = context.getFactory();
    String name = term.getSubterm(0).stringValue();
    try {
      streams.add(term.getSubterm(1).stringValue().startsWith("r") ? new FileInputStream(name) : new FileOutputStream(name));
    } catch (IOException e) {
      return null;
    }
    return factory.makeAppl("Stream", factory.makeInt(streams.size() - 1));
  }

  static Closeable stream(IStrategoTerm term) { return streams.get(Integer.parseInt(term.getSubterm(0).stringValue())); }
}
