/*
 * Tokenizes command-line text from a Reader on top of StreamTokenizer, turning the superclass's
 * token codes into quoted strings, single-character delimiters, words and end markers. The
 * constructor installs a fixed syntax through the overridden resetSyntax. m_Quotes mirrors which
 * characters were registered as quotes, so nextToken can tell a quoted token from an ordinary
 * character. getToken reads the next token and returns it as text.
 */
package com.novell.ichain.oac;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

public class CommandLineParser extends StreamTokenizer {
    private int m_ttype;
    /**
     * Indexed by character code; true where quoteChar registered that character, and cleared again
     * by ordinaryChar and resetSyntax.
     */
    private boolean[] m_Quotes = new boolean[256];

    // The token types returned by nextToken method

    // TT_STRING: set when token is enclosed in a quote, for example:
    //   "abc" (abc)
    //     or
    //   'abc' (abc)
    public static final int TT_STRING           = -255;
    // TT_DELIMITER: set when token is a single ordinary (non-quote) character,
    // for example '&' or '='
    public static final int TT_DELIMITER        = -254;
    // TT_NOTHING: this token will be returned in other cases
    public static final int TT_NOTHING          = -253;

    public CommandLineParser(Reader r) {
        super(r);
        resetSyntax();
    }
    public void quoteChar(int ch) {
        super.quoteChar(ch);
        // Field initializers have not run while the superclass constructor calls these overrides,
        // so m_Quotes can still be null here.
        if (m_Quotes != null)
            m_Quotes[ch] = true;
    }
    public void ordinaryChar(int ch) {
        super.ordinaryChar(ch);
        if (m_Quotes != null)
            m_Quotes[ch] = false;
    }
    public void disableParseNumbers() {
        ordinaryChar('-');
        ordinaryChar('.');
        ordinaryChars('0', '9');
        // Clearing numeric status and then making these characters word constituents makes input
        // such as -1.5 come back as one TT_WORD rather than TT_NUMBER.
        wordChars('-','-');
        wordChars('.', '.');
        wordChars('0', '9');
    }
    public void resetSyntax() {
        super.resetSyntax();
        if (m_Quotes == null)
            return;
        for (int i = 0; i < 256; i++)
            m_Quotes[i] = false;
        wordChars('a', 'z');
        wordChars('A', 'Z');
        // Covers character codes 160 through 255.
        wordChars(128 + 32, 255);
        whitespaceChars(0, ' ');
        quoteChar('"');
        quoteChar('\'');
        disableParseNumbers();
        eolIsSignificant(false);
        slashSlashComments(true);
        slashStarComments(true);
    }
    public int nextToken() throws java.io.IOException {
        m_ttype = super.nextToken();
        switch (m_ttype) {
        case TT_EOF:
        case TT_EOL:
        case TT_NUMBER:
        case TT_WORD:
            break;
        default:
            // The superclass reports a quoted token or an ordinary character as the character code
            // itself, with quoted contents in sval; the quote table decides which of the two it
            // was.
            if (m_ttype >= 0 && m_ttype < 255)
                if (m_Quotes[m_ttype])
                    m_ttype = TT_STRING;
                else
                    m_ttype = TT_DELIMITER;
            else
                m_ttype = TT_NOTHING;
            break;
        }
        return m_ttype;
    }

    /**
     * @return the token type
     */
    public int getTokenType() {
        // Holds the mapped type from the latest nextToken, while the inherited ttype keeps the raw
        // character code.
        return(m_ttype);
    }

    /**
     * @return the token as a String
     */
    public String getToken() {
        // Each call consumes a token; the result stays null at end of input, for TT_NOTHING, or
        // when reading fails, since the IOException is swallowed.
        String token = null;
        try {
            switch (nextToken()) {
            case TT_STRING:
                token = sval;
                break;
            case TT_WORD:
                token = sval;
                break;
            case TT_NUMBER:
                // A parsed value of 3 comes back as "3.0".
                token = Double.toString(nval);
                break;
            case TT_DELIMITER:
                StringBuffer sb = new StringBuffer();
                // Uses the inherited ttype, which still holds the delimiter character, because
                // nextToken replaced only m_ttype.
                sb.append((char)ttype);
                token = sb.toString();
                break;
            }
        }
        catch (IOException ioe) {}
        return(token);
    }
};
