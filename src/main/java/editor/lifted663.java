package editor;

import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

/** Ends the printed text with exactly one newline. */
public class lifted663 extends Strategy {
  public static lifted663 instance = new lifted663();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    context.push("lifted663");
    term = context.getFactory().makeString(term.stringValue().stripTrailing() + "\n");
    context.popOnSuccess();
    return term;
  }
}
