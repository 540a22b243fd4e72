package editor;

import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class lifted665 extends Strategy {
  public TermReference i_301;

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    return editor_2.message(context, "lifted665", editor_2.const156, i_301);
  }
}
