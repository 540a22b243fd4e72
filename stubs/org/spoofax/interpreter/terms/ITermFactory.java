// Stand-in for the term runtime: makes terms and reads their term text, which toString writes.
package org.spoofax.interpreter.terms;

import static org.spoofax.interpreter.terms.IStrategoTerm.*;

import java.util.*;
import java.util.stream.*;

public class ITermFactory {
  private static final IStrategoTerm[] NONE = {};

  public IStrategoTerm makeAppl(String constructor, IStrategoTerm... kids) { return new T(APPL, constructor, kids, NONE); }
  public IStrategoTerm makeTuple(IStrategoTerm... kids) { return new T(TUPLE, null, kids, NONE); }
  public IStrategoList makeList(IStrategoTerm... kids) { return new T(LIST, null, kids, NONE); }
  public IStrategoList makeList(Collection<IStrategoTerm> kids) { return makeList(kids.toArray(NONE)); }
  public IStrategoList makeListCons(IStrategoTerm head, IStrategoList tail) { return makeList(Stream.concat(Stream.of(head), Stream.of(tail.getAllSubterms())).toList()); }
  public IStrategoTerm makeString(String text) { return new T(STRING, text, NONE, NONE); }
  public IStrategoTerm makeInt(int value) { return new T(INT, "" + value, NONE, NONE); }

  public IStrategoTerm annotateTerm(IStrategoTerm term, IStrategoList annotations) {
    var t = (T) term;
    return new T(t.type, t.name, t.kids, annotations.getAllSubterms());
  }

  /** The term with other subterms. */
  public IStrategoTerm replaceSubterms(IStrategoTerm term, IStrategoTerm... kids) {
    var t = (T) term;
    return new T(t.type, t.name, kids, t.annos);
  }

  public IStrategoTerm parseFromString(String text) {
    var reader = new Reader();
    reader.s = text;
    var term = reader.term();
    if (reader.peek() != 0) throw new IllegalArgumentException("end expected at " + reader.i);
    return term;
  }

  private record T(int type, String name, IStrategoTerm[] kids, IStrategoTerm[] annos) implements IStrategoList {
    public int getTermType() { return type; }
    public int getSubtermCount() { return kids.length; }
    public IStrategoTerm getSubterm(int index) { return kids[index]; }
    public IStrategoTerm[] getAllSubterms() { return kids.clone(); }
    public IStrategoList getAnnotations() { return new T(LIST, null, annos, NONE); }
    public String getName() { return type == APPL ? name : null; }
    public String stringValue() { return type == STRING || type == INT ? name : toString(); }
    public boolean match(IStrategoTerm other) { return equals(other); }
    public boolean equals(Object other) { return other instanceof T && toString().equals(other.toString()); }
    public int hashCode() { return toString().hashCode(); }

    public String toString() {
      var text = type == INT ? name
        : type == STRING ? '"' + name.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"'
        : (type == APPL ? name + "(" : type == LIST ? "[" : "(") + join(kids) + (type == LIST ? "]" : ")");
      return annos.length == 0 ? text : text + "{" + join(annos) + "}";
    }

    static String join(IStrategoTerm[] terms) { return Stream.of(terms).map(Object::toString).collect(Collectors.joining(",")); }
  }

  private static class Reader {
    String s;
    int i;

    char peek() {
      while (i < s.length() && s.charAt(i) <= ' ') i++;
      return i < s.length() ? s.charAt(i) : 0;
    }

    T term() {
      char c = peek();
      int start = i;
      T t;
      if (c == '"') {
        var text = "";
        for (i++; (c = s.charAt(i++)) != '"'; ) text += c != '\\' ? c : (c = s.charAt(i++)) == 'n' ? '\n' : c;
        t = new T(STRING, text, NONE, NONE);
      } else if (c == '(' || c == '[') {
        t = new T(c == '(' ? TUPLE : LIST, null, kids(), NONE);
      } else {
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "_-".indexOf(s.charAt(i)) >= 0)) i++;
        if (i == start) throw new IllegalArgumentException("term expected at " + i);
        var name = s.substring(start, i);
        t = name.matches("-?\\d+") ? new T(INT, name, NONE, NONE) : new T(APPL, name, peek() == '(' ? kids() : NONE, NONE);
      }
      return peek() == '{' ? new T(t.type, t.name, t.kids, kids()) : t;
    }

    IStrategoTerm[] kids() {
      char close = ")]}".charAt("([{".indexOf(s.charAt(i++)));
      var kids = new ArrayList<IStrategoTerm>();
      if (peek() != close) do kids.add(term()); while (peek() == ',' && ++i > 0);
      if (peek() != close) throw new IllegalArgumentException(close + " expected at " + i);
      i++;
      return kids.toArray(NONE);
    }
  }
}
