package com.novell.ichain.oac;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

/**
 * Tokenizer that splits its input into words, quoted strings and delimiters.
 * It allows us to parse out the different values:
 * 
 * <ul>
 * <li>As strings
 * <li>As double-quote-enclosed strings
 * <li>As single-quote-enclosed strings
 * </ul>
 */
public class CommandLineParser extends StreamTokenizer
{
  /**
   * Type of token that was most recently read.
   */
  private int     m_ttype;
  /**
   * Marks which of the character codes 0-255 are quote characters.
   */
  private boolean m_Quotes[] = new boolean[256];

  /**
   * Constant that means the token was a string.
   */
  final public static int TT_STRING    = -255;

  /**
   * Constant that means the token was a delimiter.
   */
  final public static int TT_DELIMITER = -254;

  /**
   * Constant that means the token was unknown.
   */
  final public static int TT_NOTHING   = -253;

  /**
   * Initializes the command line parser and sets up the syntax table.
   * 
   * @param in The incoming source of characters that we are parsing.
   */
  public CommandLineParser(Reader in)
  {
    // Field initializers run only after this call returns, so any override the superclass
    // constructor invokes sees m_Quotes as null and skips the table.
    super(in);

    // Rebuilds the whole syntax table now that m_Quotes exists, replacing the superclass defaults,
    // including number parsing.
    resetSyntax();
  }

  /**
   * Specify that the character argument starts a string. We mark in our tables that this character 
   * is a quote so we know what to do with it.
   * 
   * @param ch The character that indicates a string is starting.
   */
  public void quoteChar(int ch)
  {
    super.quoteChar(ch);
    // Null only while the superclass constructor runs; the resetSyntax call in our constructor
    // replays the quote settings.
    if (m_Quotes != null)
      m_Quotes[ch] = true;
  }

  /**
   * Specify that the character argument is "ordinary" in this tokenizer. We mark in our tables 
   * that it is not a quote.

   @param ch The character that is not a quote.
   */
  public void ordinaryChar(int ch)
  {
    super.ordinaryChar(ch);
    if (m_Quotes != null)
      m_Quotes[ch] = false;
  }

  /**
   * Specify that numbers should not be parsed by this tokenizer. Dashes, decimal points and 
   * numerals are treated as word characters instead.
   */
  public void disableParseNumbers()
  {
    // ordinaryChar clears the numeric flag first. wordChars then makes these characters part of
    // words, so "-3.5" reads as the word "-3.5", not as a number.
    ordinaryChar('-');
    ordinaryChar('.');
    ordinaryChars('0', '9');
    wordChars('-', '-');
    wordChars('.', '.');
    wordChars('0', '9');
  }

  /**
   * Resets this tokenizer's syntax table so that all characters are "ordinary." And then it 
   * initializes it with the word, whitespace, quote and comment settings we want to use.
   */
  public void resetSyntax()
  {
    super.resetSyntax();
    if (m_Quotes == null)
      // Called before the quote table exists
      return;
    for (int idx = 0; idx < 256; idx++)
      m_Quotes[idx] = false;
    wordChars('a', 'z');
    wordChars('A', 'Z');
    // Codes 128-159 stay ordinary and come back as delimiters.
    wordChars(160, 255);
    // This range includes line ends. With eolIsSignificant(false) they are skipped like spaces.
    whitespaceChars(0x00, 0x20);
    quoteChar('"');
    quoteChar('\'');
    disableParseNumbers();

    eolIsSignificant(false);
    // Both comment styles are dropped from the stream. A lone '/' stays ordinary and is returned
    // as a delimiter.
    slashSlashComments(true);
    slashStarComments(true);
  }

  /**
   * Determines what the next token is in the stream and returns an integer that identifies 
   * the type of token it was.
   */
  public int nextToken() throws IOException
  {
    m_ttype = super.nextToken();
    switch (m_ttype)
    {
      case StreamTokenizer.TT_WORD :
        break;
      case StreamTokenizer.TT_NUMBER :
        break;
      case StreamTokenizer.TT_EOF :
        break;
      case StreamTokenizer.TT_EOL :
        break;
      default :
        // Keeps the index inside m_Quotes.
        if (m_ttype < 0 || m_ttype >= 255)
          m_ttype = TT_NOTHING;
        else
        {
          // For a quoted string the superclass returns the quote character itself, with the
          // contents in sval.
          if (m_Quotes[m_ttype])
            m_ttype = TT_STRING;
          else
            m_ttype = TT_DELIMITER;
        }
    }
    return m_ttype;
  }

  // ---------------------------------------------------------------------------
  /**
   * Get the type of the most recently read token.
   * @return An enumerated value.
   */
  // ---------------------------------------------------------------------------
  public int getTokenType()
  {
    return m_ttype;
  }

  // ---------------------------------------------------------------------------
  /**
   * Read the next token and return its text: the contents of a word or quoted 
   * string, the character of a delimiter, or the text of a number. Starts where 
   * the tokenizer left off.
   * @return Stripped token data, or null.
   */
  // ---------------------------------------------------------------------------
  public String getToken()
  {
    String retval = null;
    try
    {
      switch (nextToken())
      {
        // Handle the delimiter type
        case TT_DELIMITER :
          StringBuffer tmpStr = new StringBuffer();
          // Uses the superclass ttype, which still holds the raw character, because m_ttype now
          // holds TT_DELIMITER.
          tmpStr.append((char) ttype);
          retval = tmpStr.toString();
          break;
        // Handle the string type
        case TT_STRING :
          retval = sval;
          break;
        case StreamTokenizer.TT_WORD :
          retval = sval;
          break;
        case StreamTokenizer.TT_NUMBER :
          // Not reached while numbers are disabled. If it were, 4 would come back as "4.0".
          retval = Double.toString(nval);
          break;
        default :
          retval = null;
      }
    }
    catch (java.io.IOException e)
    {
      retval = null;
    }
    // Null means end of input, an unknown token or a read failure; callers cannot tell these
    // apart.
    return retval;
  }
}
