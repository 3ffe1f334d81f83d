/*
 * Prints the distinct API method signatures found in client log records, sorted. It takes them
 * from records starting with "[lorriRio]" in the directory given as its argument. The signature is
 * the trimmed text between the last ']' and the first '{', or "[dbsEnd" when the record has no
 * brace.
 */
package com.lorririo.analyze.eval.engine;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Generates a list of API calls used by an application.
 */
public class ShowApiUsage {

  public static void main(String args[]) throws Exception {

    String methodSignature = null;
    Set methodSignatureSet = new TreeSet();
    int pos1 = -1; 
    int pos2 = -1;
    String line = null;
    Iterator iter = null;

    // process the log records and extract the
    // method signatures for API usage detected
    // on the client
    LogProcessor lp = 
      new LogProcessor(args[0]);

    line = lp.getNextRecord();
    while(line != null) {
      if (line.startsWith("[lorriRio]")) {
	pos1 = -1; 
	// For "[lorriRio][t] execute() {a}\n[dbsEnd]", pos2 is the '{' and pos1 is the ']' after "t",
	// giving "execute()".
	pos2 = line.indexOf('{');
	if (pos2 < 0) {
	  pos2 = line.indexOf("[dbsEnd");
	}
	pos1 = line.lastIndexOf(']', pos2);
	methodSignature = 
	  line.substring(pos1+1, pos2).trim();

	// The TreeSet keeps one copy of each signature in natural string order, which sets the printed
	// order.
	if (!methodSignatureSet.contains(methodSignature)) {
	  methodSignatureSet.add(methodSignature);
	}
      }
      line = lp.getNextRecord();
    }

    // display the generated API usage list
    iter = methodSignatureSet.iterator();
    while(iter.hasNext()) {
      String str = (String) iter.next();
      System.out.println(str);
    }
  }
}
