package com.dralera.jlatex.text.style;

/** Marks a formula piece that starts an answer line. */
public class LineBreakSpan {
}
