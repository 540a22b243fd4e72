/*
 * Creates the database for the model in the input tuple: the AST becomes an m3 model and then a
 * schema, connection settings are looked up from that schema, the updates run on a JDBC database,
 * and the source text is stored as the data-model version. Each step feeds the next through term.
 * Any failure breaks to a fallback that prints an error and, if that fails, reports the stack
 * trace. Success returns the None constant.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.lang.Term;
import org.strategoxt.lang.TermReference;
import org.strategoxt.stratego_lib.err_0_1;
import org.strategoxt.stratego_lib.read_text_file_0_0;
import org.strategoxt.stratego_lib.report_failure_1_0;

public class editor_createdatabase_0_0 extends Strategy 
{ 
  public static editor_createdatabase_0_0 instance = new editor_createdatabase_0_0();

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    context.push("editor_createdatabase_0_0");
    IStrategoTerm ast = null;
    IStrategoTerm path = null;
    // Only a five-element tuple is accepted; element 2 is the AST and element 3 the source path.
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
      IStrategoTerm schema, url, dbName, dbUser;
      // Only success matters here; the result is discarded because the next step starts again from
      // the AST.
      term = webdsl_load_properties_0_0.instance.invoke(context, term);
      if (term == null)
        break;
      term = wdldm2m3_0_0.instance.invoke(context, ast);
      if (term == null)
        break;
      term = m32schema_string_0_0.instance.invoke(context, term);
      if (term == null)
        break;
      schema = term;
      term = webdsl_database_url_0_0.instance.invoke(context, schema);
      if (term == null)
        break;
      url = term;
      term = webdsl_dbname_0_0.instance.invoke(context, schema);
      if (term == null)
        break;
      dbName = term;
      term = webdsl_dbuser_0_0.instance.invoke(context, schema);
      if (term == null)
        break;
      dbUser = term;
      term = webdsl_dbpass_0_0.instance.invoke(context, schema);
      if (term == null)
        break;
      // The password is still held in term from the last lookup, so it goes straight into the JDBC
      // settings next to url, name and user.
      term = factory.makeAppl(editor_2._consModelDatabase_3, new IStrategoTerm[]{factory.makeAppl(editor_2._consJDBCDatabase_5, new IStrategoTerm[]{url, dbName, dbUser, term, editor_2.const5}), editor_2.constNil0, editor_2.const34});
      term = execute$Updates_0_1.instance.invoke(context, term, schema);
      if (term == null)
        break;
      term = flush$Update$Cache_0_0.instance.invoke(context, term);
      if (term == null)
        break;
      term = read_text_file_0_0.instance.invoke(context, path);
      if (term == null)
        break;
      term = factory.makeTuple(ast, term);
      // The version is stored only after the updates and the cache flush have succeeded, pairing
      // the AST with the text just read from the path.
      term = webdsl_store_datamodel_version_0_0.instance.invoke(context, term);
      if (term == null)
        break;
      term = editor_2.constNone0;
      context.popOnSuccess();
      return term;
    }
    while (false);
    // Every failed step lands here; if err succeeds, the strategy succeeds too and returns None,
    // as on the normal path.
    term = editor_2.const34;
    term = err_0_1.instance.invoke(context, term, editor_2.const159);
    if (term != null)
    {
      term = editor_2.constNone0;
      context.popOnSuccess();
      return term;
    }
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
    if (term != null)
    {
      lifted667 reporter = new lifted667();
      reporter.trace = trace;
      term = report_failure_1_0.instance.invoke(context, term, reporter);
      if (term != null)
      {
        term = editor_2.constNone0;
        context.popOnSuccess();
        return term;
      }
    }
    context.popOnFailure();
    return null;
  }
}
