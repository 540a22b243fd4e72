/*
 * Converts the data model AST in element 2 of the five-element input tuple to its m3 form. It
 * pairs the result with an output file name, which is the path in element 3 with its extension
 * forced by guarantee_extension. It returns (file, m3); if the conversion or the naming fails, it
 * reports the stack trace and fails.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.lang.Term;
import org.strategoxt.lang.TermReference;
import org.strategoxt.stratego_lib.guarantee_extension_0_1;
import org.strategoxt.stratego_lib.report_failure_1_0;

public class editor_wdldm2m3_0_0 extends Strategy 
{ 
  public static editor_wdldm2m3_0_0 instance = new editor_wdldm2m3_0_0();

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    context.push("editor_wdldm2m3_0_0");
    IStrategoTerm ast = null;
    IStrategoTerm path = null;
    IStrategoTerm m3 = null;
    IStrategoTerm file = null;
    // Any other input shape fails at once, before either subterm is read.
    if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 5)
    {
      context.popOnFailure();
      return null;
    }
    ast = term.getSubterm(2);
    path = term.getSubterm(3);
    IStrategoTerm input = term;
    do // scope
    {
      term = wdldm2m3_0_0.instance.invoke(context, ast);
      if (term == null)
        break;
      m3 = term;
      term = guarantee_extension_0_1.instance.invoke(context, path, editor_2.const155);
      if (term == null)
        break;
      file = term;
    }
    while (false);
    // Because file is set last, null here covers a failure in either step; the report is best
    // effort and the final check still fails.
    if (file == null)
    {
      // report the failure together with the current stack trace
      term = input;
      TermReference trace = new TermReference();
      if (trace.value == null)
        trace.value = term;
      else if (trace.value != term && !trace.value.match(term))
      {
        context.popOnFailure();
        return null;
      }
      term = context.invokePrimitive("SSL_stacktrace_get_all_frame_names", term, Term.NO_STRATEGIES, Term.NO_TERMS);
      if (term == null)
      {
        context.popOnFailure();
        return null;
      }
      lifted665 reporter = new lifted665();
      reporter.trace = trace;
      term = report_failure_1_0.instance.invoke(context, term, reporter);
      if (term == null)
      {
        context.popOnFailure();
        return null;
      }
    }
    term = input;
    if (file != null && m3 != null)
    {
      term = factory.makeTuple(file, m3);
      context.popOnSuccess();
      return term;
    } 
    context.popOnFailure();
    return null;
  }
}
