/*
 * Prints a message with err and then fails whatever err returns, so callers can log an error and
 * abandon the current branch in one call.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.stratego_lib.err_0_1;

public class errf_0_1 extends Strategy 
{ 
  public static errf_0_1 instance = new errf_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm msg)
  {
    context.push("errf_0_1");
    term = err_0_1.instance.invoke(context, term, msg);
    // prints the message and then always fails
    context.popOnFailure();
    return null;
  }
}
