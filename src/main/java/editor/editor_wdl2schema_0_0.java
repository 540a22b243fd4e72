/*
 * Produces schema text for the current model: the AST from the input tuple goes through wdldm2m3
 * and m32schema_string. The output file name is the input path with a forced extension. The result
 * is a (file, text) tuple whose text joins the schema's strings with concat_strings. Any failure
 * before the name is known reports the stack trace and then fails.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.lang.Term;
import org.strategoxt.lang.TermReference;
import org.strategoxt.stratego_lib.concat_strings_0_0;
import org.strategoxt.stratego_lib.guarantee_extension_0_1;
import org.strategoxt.stratego_lib.report_failure_1_0;

public class editor_wdl2schema_0_0 extends Strategy 
{ 
  public static editor_wdl2schema_0_0 instance = new editor_wdl2schema_0_0();

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    context.push("editor_wdl2schema_0_0");
    IStrategoTerm ast = null;
    IStrategoTerm path = null;
    IStrategoTerm schema = null;
    IStrategoTerm file = null;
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
      term = m32schema_string_0_0.instance.invoke(context, term);
      if (term == null)
        break;
      // The schema is kept here as a list of strings and is joined only after the file name has
      // been derived.
      schema = term;
      term = guarantee_extension_0_1.instance.invoke(context, path, editor_2.const157);
      if (term == null)
        break;
      file = term;
    }
    while (false);
    // file is null whenever any step failed, since it is assigned last; the report that follows
    // does not make the call succeed.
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
      lifted666 reporter = new lifted666();
      reporter.trace = trace;
      term = report_failure_1_0.instance.invoke(context, term, reporter);
      if (term == null)
      {
        context.popOnFailure();
        return null;
      }
    }
    term = input;
    if (schema != null)
    {
      // Joining can still fail, for instance when an element is not a string, and then the
      // strategy fails without a report.
      term = concat_strings_0_0.instance.invoke(context, schema);
      if (term != null)
      {
        IStrategoTerm text = term;
        term = input;
        if (file != null)
        {
          term = factory.makeTuple(file, text);
          context.popOnSuccess();
          return term;
        } 
      } 
    } 
    context.popOnFailure();
    return null;
  }
}
