package editor;

import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;
import org.strategoxt.stratego_lib.fopen_0_0;

/** Opens the stored version of the editor tuple's project in the mode. */
public class webdsl_open_old_dm_file_0_1 extends Strategy {
  public static webdsl_open_old_dm_file_0_1 instance = new webdsl_open_old_dm_file_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm mode) {
    var factory = context.getFactory();
    context.push("webdsl_open_old_dm_file_0_1");
    term = fopen_0_0.instance.invoke(context, factory.makeTuple(factory.makeString(term.getSubterm(4).stringValue() + "/.datamodel/datamodel.aterm"), mode));
    if (term == null) {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}
