/*
 * Makes sure a path exists by creating it as a directory, but only when file_exists fails.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.stratego_lib.file_exists_0_0;
import org.strategoxt.stratego_lib.mkdir_0_0;

public class ensure_dir_exists_0_0 extends Strategy 
{ 
  public static ensure_dir_exists_0_0 instance = new ensure_dir_exists_0_0();

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm original;
    context.push("ensure_dir_exists_0_0");
    original = term;
    term = file_exists_0_0.instance.invoke(context, term);
    if (term == null)
    {
      // mkdir gets the saved original path because term now holds the failed check's null; if
      // mkdir fails, the whole strategy fails.
      term = mkdir_0_0.instance.invoke(context, original);
      if (term == null)
      {
        context.popOnFailure();
        return null;
      }
    }
    context.popOnSuccess();
    return term;
  }
}
