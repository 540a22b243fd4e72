// Stand-in: box to text; H joins a part's last line to the next one's first, or is a V if too wide.
package org.strategoxt.stratego_gpp;

import java.util.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class abox2text_0_1 extends Strategy {
  public static abox2text_0_1 instance = new abox2text_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm width) {
    return context.getFactory().makeString(String.join("\n", lines(term, Integer.parseInt(width.stringValue()), false)));
  }

  private static List<String> lines(IStrategoTerm box, int width, boolean vertical) {
    var horizontal = !vertical && "H".equals(box.getName());
    var lines = new ArrayList<String>();
    if (box.getTermType() == IStrategoTerm.STRING) lines.add(box.stringValue());
    else if (box.getName().equals("I")) lines(box.getSubterm(0), width, false).forEach(line -> lines.add("  " + line));
    else for (var part : box.getSubterm(0).getAllSubterms()) {
      var next = lines(part, width, false);
      if (horizontal && !lines.isEmpty() && !next.isEmpty()) lines.add(lines.remove(lines.size() - 1) + " " + next.remove(0));
      lines.addAll(next);
    }
    // Here an H box wider than the width is laid out as a V; in Stratego's box formatter an H
    // never breaks, only an HV does.
    return horizontal && lines.stream().anyMatch(line -> line.length() > width) ? lines(box, width, true) : lines;
  }
}
