package editor;

import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class lifted667 extends Strategy {
  public TermReference t_302;

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    return editor_2.message(context, "lifted667", editor_2.const160, t_302);
  }
}
