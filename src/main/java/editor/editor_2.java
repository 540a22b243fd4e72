/*
 * Holds the constants shared by the editor strategies: constructor names, message texts and
 * pretty-print tables in term text. Each table entry gives a constructor a box layout in which
 * A(n) is its n-th argument, so RenameAttribute(class, old, new) prints as rename old -> new. The
 * lifted strategies build failure messages from one of these prefixes and a bound trace term.
 */
package editor;

import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

import static editor.editor_2.*;

public class editor_2 {
  /**
   * The constants come from this class's own factory, not from the factory of any Context.
   */
  private static final ITermFactory factory = new ITermFactory();

  public static final String _consModelDatabase_3 = "ModelDatabase", _consJDBCDatabase_5 = "JDBCDatabase", _consTransformationList_1 = "TransformationList";

  public static final IStrategoList constNil0 = factory.makeList();
  public static final IStrategoTerm constNone0 = factory.makeAppl("None"),
    const5 = s("org.postgresql.Driver"), const34 = factory.makeTuple(), const149 = s("r"),
    const150 = s("Cannot read the stored data model version"),
    const151 = s("No stored data model version: create the database first"), const152 = factory.makeInt(80),
    const153 = s("mmt"), const154 = s("editor-detect-transformation failed on "), const155 = s("m3"),
    const156 = s("editor-wdldm2m3 failed on "), const157 = s("sql"), const158 = s("editor-wdl2schema failed on "),
    const159 = s("The database could not be created"), const160 = s("editor-createdatabase failed on ");

  public static final IStrategoTerm constM3PpAterm = factory.parseFromString("""
    [Model(V(["model", I(A(1))])), Class(V([H(["class", A(1), "{"]), I(A(2)), "}"]))]"""),
    constM3CustomPpAterm = factory.parseFromString("""
    [Attribute(H([A(1), ":", A(2)])), Reference(H([A(1), "->", A(2)]))]"""),
    constMmtPpAterm = factory.parseFromString("""
    [TransformationList(V(["transformation", I(A(1))])), AddClass(H(["add", A(1)])), RemoveClass(H(["remove", A(1)])),
     AddAttribute(H(["add", A(2)])), RemoveAttribute(H(["remove", A(2)])), RenameAttribute(H(["rename", A(2), "->", A(3)]))]"""),
    constMmtCustomPpAterm = factory.parseFromString("""
    [ChangeClass(V([H(["change class", A(1), "{"]), I(A(2)), "}"]))]""");

  private static IStrategoTerm s(String text) { return factory.makeString(text); }

  /**
   * Pushes the calling strategy's class name as a frame, then appends the trace term to the prefix
   * text. Java string concatenation prints a non-string term as its term text, so const156 with a
   * tuple holding DataModel(...) gives editor-wdldm2m3 failed on (DataModel(...). input.value must
   * be bound.
   */
  static IStrategoTerm message(Context context, Strategy strategy, IStrategoTerm constant, TermReference input) {
    context.push(strategy.getClass().getSimpleName());
    var term = context.getFactory().makeString(constant.stringValue() + input.value);
    context.popOnSuccess();
    return term;
  }
}

class lifted663 extends Strategy {
  static lifted663 instance = new lifted663();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    context.push("lifted663");
    // Replaces all trailing whitespace with exactly one newline, so a text ending in two newlines
    // and spaces, or in nothing, ends in one newline.
    term = context.getFactory().makeString(term.stringValue().stripTrailing() + "\n");
    context.popOnSuccess();
    return term;
  }
}

/**
 * The input term is ignored, and trace must be set before invoke. lifted665 to lifted667 do the
 * same with the wdldm2m3, wdl2schema and createdatabase prefixes.
 */
class lifted664 extends Strategy {
  TermReference trace;

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    return message(context, this, const154, trace);
  }
}

class lifted665 extends Strategy {
  TermReference trace;

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    return message(context, this, const156, trace);
  }
}

class lifted666 extends Strategy {
  TermReference trace;

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    return message(context, this, const158, trace);
  }
}

class lifted667 extends Strategy {
  TermReference trace;

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    return message(context, this, const160, trace);
  }
}
