/*
 * Immutable page holding a result count and candidate lists.
 */
package com.talnonix.Records;

import com.talnonix.Scripts.helpers.ScriptCandidatesList;

import java.util.List;

public record PageResult(int resultsNumber, List<ScriptCandidatesList> movieResults) {}
