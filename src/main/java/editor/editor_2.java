package editor;

import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

/** The constants and constructors that the builders name. */
public class editor_2 {
  private static final ITermFactory factory = new ITermFactory();

  public static final String _consModelDatabase_3 = "ModelDatabase", _consJDBCDatabase_5 = "JDBCDatabase", _consTransformationList_1 = "TransformationList";

  public static final IStrategoTerm constNil0 = factory.makeList(), constNone0 = factory.makeAppl("None"),
    const5 = s("org.postgresql.Driver"), const34 = factory.makeTuple(), const149 = s("r"),
    const150 = s("The stored data model version could not be read"),
    const151 = s("No stored data model version: create the database first"), const152 = factory.makeInt(80),
    const153 = s("mmt"), const154 = s("editor-detect-transformation failed on "), const155 = s("m3"),
    const156 = s("editor-wdldm2m3 failed on "), const157 = s("sql"), const158 = s("editor-wdl2schema failed on "),
    const159 = s("The database could not be created"), const160 = s("editor-createdatabase failed on ");

  public static final IStrategoTerm constM3PpAterm = factory.parseFromString("""
    [Model(V([S("model"), I(A(1))])), Class(V([H([S("class"), A(1), S("{")]), I(A(2)), S("}")]))]"""),
    constM3CustomPpAterm = factory.parseFromString("""
    [Attribute(H([A(1), S(":"), A(2)])), Reference(H([A(1), S("->"), A(2)]))]"""),
    constMmtPpAterm = factory.parseFromString("""
    [TransformationList(V([S("transformation"), I(A(1))])), AddClass(H([S("add"), A(1)])), RemoveClass(H([S("remove"), A(1)])),
     AddAttribute(H([S("add"), A(2)])), RemoveAttribute(H([S("remove"), A(2)])), RenameAttribute(H([S("rename"), A(2), S("->"), A(3)]))]"""),
    constMmtCustomPpAterm = factory.parseFromString("""
    [ChangeClass(V([H([S("change class"), A(1), S("{")]), I(A(2)), S("}")]))]""");

  private static IStrategoTerm s(String text) { return factory.makeString(text); }

  /** The message of report_failure for a builder: its constant with the builder's input. */
  static IStrategoTerm message(Context context, String name, IStrategoTerm constant, TermReference input) {
    context.push(name);
    var term = context.getFactory().makeString(constant.stringValue() + input.value);
    context.popOnSuccess();
    return term;
  }
}
