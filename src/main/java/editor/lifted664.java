package editor;

import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class lifted664 extends Strategy {
  public TermReference t_299;

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    return editor_2.message(context, "lifted664", editor_2.const154, t_299);
  }
}
