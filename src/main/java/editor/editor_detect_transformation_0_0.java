/*
 * Derives a transformation from the stored data model to the current one and renders it as text
 * paired with an output file name. The old model is read from a stream opened from the input
 * tuple, and the stream is then closed. The old and new ASTs are each converted with wdldm2m3,
 * compared by derive-Transformation, sugared and pretty-printed through boxes. The result is a
 * (file, text) tuple; an unreadable old model or any failed step makes the strategy fail.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.lang.Term;
import org.strategoxt.lang.TermReference;
import org.strategoxt.stratego_gpp.abox2text_0_1;
import org.strategoxt.stratego_gpp.ast2abox_0_1;
import org.strategoxt.stratego_lib.bottomup_1_0;
import org.strategoxt.stratego_lib.fclose_0_0;
import org.strategoxt.stratego_lib.guarantee_extension_0_1;
import org.strategoxt.stratego_lib.read_from_stream_0_0;
import org.strategoxt.stratego_lib.report_failure_1_0;

public class editor_detect_transformation_0_0 extends Strategy 
{ 
  public static editor_detect_transformation_0_0 instance = new editor_detect_transformation_0_0();

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    context.push("editor_detect_transformation_0_0");
    IStrategoTerm ast = null;
    IStrategoTerm path = null;
    IStrategoTerm oldModel = null;
    IStrategoTerm text = null;
    IStrategoTerm file = null;
    if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 5)
    {
      context.popOnFailure();
      return null;
    }
    ast = term.getSubterm(2);
    path = term.getSubterm(3);
    IStrategoTerm input = term;
    // read the previously stored data model
    do // scope
    {
      // The open takes the whole input tuple, not just the path; if it fails, term stays null and
      // the error below is printed.
      term = webdsl_open_old_dm_file_0_1.instance.invoke(context, input, editor_2.const149);
      if (term == null)
        break;
      IStrategoTerm stream = term;
      term = read_from_stream_0_0.instance.invoke(context, stream);
      // The stream is closed before the error message because errf always fails, which breaks out
      // of the scope with term still null.
      if (term == null)
      {
        fclose_0_0.instance.invoke(context, stream);
        term = errf_0_1.instance.invoke(context, stream, editor_2.const150);
        if (term == null)
          break;
      } 
      oldModel = term;
      term = fclose_0_0.instance.invoke(context, stream);
    }
    while (false);
    if (term == null)
    {
      // Reaching this call means the old model could not be opened or read; errf always fails, so
      // the strategy stops here.
      term = errf_0_1.instance.invoke(context, input, editor_2.const151);
      if (term == null)
      {
        context.popOnFailure();
        return null;
      }
    }
    term = input;
    do // scope
    {
      if (oldModel == null)
        break;
      term = wdldm2m3_0_0.instance.invoke(context, oldModel);
      if (term == null)
        break;
      IStrategoTerm oldM3 = term;
      term = wdldm2m3_0_0.instance.invoke(context, ast);
      if (term == null)
        break;
      // The pair is ordered old then new, and the old m3 is passed again to sugar_mmt_m3 below.
      term = factory.makeTuple(oldM3, term);
      term = derive$Transformation_0_0.instance.invoke(context, term);
      if (term == null)
        break;
      term = remove$Weight$Annos_0_0.instance.invoke(context, term);
      if (term == null)
        break;
      term = factory.makeAppl(editor_2._consTransformationList_1, new IStrategoTerm[]{term});
      term = sugar_mmt_m3_0_1.instance.invoke(context, term, oldM3);
      if (term == null)
        break;
      term = sugar_mmt_0_0.instance.invoke(context, term);
      if (term == null)
        break;
      IStrategoTerm sugared = term;
      // ast2abox gets a list of four pretty-print tables, plain and custom for both m3 and mmt,
      // because the sugared term is built from both kinds of constructor.
      term = factory.makeListCons(editor_2.constM3PpAterm, factory.makeListCons(editor_2.constM3CustomPpAterm, factory.makeListCons(editor_2.constMmtPpAterm, factory.makeListCons(editor_2.constMmtCustomPpAterm, editor_2.constNil0))));
      term = ast2abox_0_1.instance.invoke(context, sugared, term);
      if (term == null)
        break;
      term = abox2text_0_1.instance.invoke(context, term, editor_2.const152);
      if (term == null)
        break;
      // lifted663 is applied to every subterm of the rendered text, from the leaves up.
      term = bottomup_1_0.instance.invoke(context, term, lifted663.instance);
      if (term == null)
        break;
      text = term;
      // The output name is the input path with its extension forced; file is set only when every
      // step above has succeeded.
      term = guarantee_extension_0_1.instance.invoke(context, path, editor_2.const153);
      if (term == null)
        break;
      file = term;
    }
    while (false);
    // Reporting the stack trace does not rescue the call: file stays null, so the check below
    // still fails.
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
      lifted664 reporter = new lifted664();
      reporter.trace = trace;
      term = report_failure_1_0.instance.invoke(context, term, reporter);
      if (term == null)
      {
        context.popOnFailure();
        return null;
      }
    }
    term = input;
    if (file != null && text != null)
    {
      term = factory.makeTuple(file, text);
      context.popOnSuccess();
      return term;
    } 
    context.popOnFailure();
    return null;
  }
}
