package com.zenbevio.secure.util;

/**
 * Reads an ID number as typed: spaces dropped, the check letter in lower case.
 */
public final class IdCardParser {

    /** The ID number read from the input. */
    public static class Result {
        public final String idNo;

        public Result(String idNo) {
            this.idNo = idNo;
        }
    }

    private IdCardParser() {
    }

    public static Result parse(CharSequence input) {
        String text = input == null ? "" : input.toString().replace(" ", "");
        return new Result(text.replace('X', 'x'));
    }
}
