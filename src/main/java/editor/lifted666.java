package editor;

import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class lifted666 extends Strategy {
  public TermReference z_301;

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    return editor_2.message(context, "lifted666", editor_2.const158, z_301);
  }
}
