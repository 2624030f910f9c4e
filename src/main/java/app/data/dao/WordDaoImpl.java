package app.data.dao;

import android.database.Cursor;

import com.vallania.dicmec.data.model.EnWordModel;
import com.vallania.dicmec.data.model.LngModel;
import com.vallania.dicmec.data.model.SearchHistoryModel;
import com.vallania.dicmec.data.model.SiWordModel;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds one prepared statement per fixed UPDATE. Each method fetches its statement with a(), binds
 * the arguments, then runs it between c and g.
 */
@SuppressWarnings("unchecked")
public final class WordDaoImpl implements WordDao {
  public final h.y.j_2 database;

  public final h.y.e<LngModel> lngInsertionAdapter;

  public final h.y.e<SearchHistoryModel> searchHistoryInsertionAdapter;

  public final h.y.p_2 updateLngTimeStatement;

  public final h.y.p_2 updateEnFavouriteStatement;

  public final h.y.p_2 clearEnFavouriteStatement;

  public final h.y.p_2 clearAllEnFavouritesStatement;

  public final h.y.p_2 updateEnUsageStatement;

  public final h.y.p_2 clearAllEnUsageStatement;

  public final h.y.p_2 updateSiFavouriteStatement;

  public final h.y.p_2 clearSiFavouriteStatement;

  public final h.y.p_2 clearAllSiFavouritesStatement;

  public final h.y.p_2 updateSiUsageStatement;

  public final h.y.p_2 clearAllSiUsageStatement;

  public WordDaoImpl(h.y.j_2 database) {
    this.database = database;
    // INSERT OR IGNORE skips a row that breaks a constraint instead of failing, so duplicate
    // languages are dropped without an error.
    this.lngInsertionAdapter = new h.y.e<LngModel>(database) {
      @Override
      public String b() {
        return "INSERT OR IGNORE INTO `trlng` (`code`,`name`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void d(h.a0.a.f.f_2 stmt, LngModel value) {
        // Placeholders are 1-based and follow the column order code, name, time. A null field
        // binds SQL NULL.
        if (value.getCode() == null) {
          stmt.f.bindNull(1);
        } else {
          String code = value.getCode();
          stmt.f.bindString(1,code);
        }
        if (value.getName() == null) {
          stmt.f.bindNull(2);
        } else {
          String name = value.getName();
          stmt.f.bindString(2,name);
        }
        if (value.getTime() == null) {
          stmt.f.bindNull(3);
        } else {
          // getTime is read once for the null test and again here for the value, then unboxed to
          // long.
          long time = value.getTime();
          stmt.f.bindLong(3,time);
        }
      }
    };
    // The same ignore rule applies: a conflicting history entry is not written and raises no
    // error.
    this.searchHistoryInsertionAdapter = new h.y.e<SearchHistoryModel>(database) {
      @Override
      public String b() {
        return "INSERT OR IGNORE INTO `shis` (`word`,`time`) VALUES (?,?)";
      }

      @Override
      public void d(h.a0.a.f.f_2 stmt, SearchHistoryModel value) {
        if (value.getWord() == null) {
          stmt.f.bindNull(1);
        } else {
          String word = value.getWord();
          stmt.f.bindString(1,word);
        }
        if (value.getTime() == null) {
          stmt.f.bindNull(2);
        } else {
          long time = value.getTime();
          stmt.f.bindLong(2,time);
        }
      }
    };
    // code=? never matches when the bound code is NULL, so a null code updates no row.
    this.updateLngTimeStatement = new h.y.p_2(database) {
      @Override
      public String b() {
        final String _query = "UPDATE trlng SET time=? WHERE code=?";
        return _query;
      }
    };
    // Unused flag
    new AtomicBoolean(false);
    // Takes the favourite value first and the id second, matching the order of the placeholders.
    this.updateEnFavouriteStatement = new h.y.p_2(database) {
      @Override
      public String b() {
        final String _query = "UPDATE enDic SET favourite=? WHERE _id=?";
        return _query;
      }
    };
    // Always writes 0. The only argument is the row id.
    this.clearEnFavouriteStatement = new h.y.p_2(database) {
      @Override
      public String b() {
        final String _query = "UPDATE enDic SET favourite=0 WHERE _id=?";
        return _query;
      }
    };
    // There is no WHERE clause, so every row in enDic is reset.
    this.clearAllEnFavouritesStatement = new h.y.p_2(database) {
      @Override
      public String b() {
        final String _query = "UPDATE enDic SET favourite=0";
        return _query;
      }
    };
    this.updateEnUsageStatement = new h.y.p_2(database) {
      @Override
      public String b() {
        final String _query = "UPDATE enDic SET usage=? WHERE _id=?";
        return _query;
      }
    };
    new AtomicBoolean(false);
    // Resets usage on every enDic row.
    this.clearAllEnUsageStatement = new h.y.p_2(database) {
      @Override
      public String b() {
        final String _query = "UPDATE enDic SET usage=0";
        return _query;
      }
    };
    this.updateSiFavouriteStatement = new h.y.p_2(database) {
      @Override
      public String b() {
        final String _query = "UPDATE siDic SET favourite=? WHERE _id=?";
        return _query;
      }
    };
    this.clearSiFavouriteStatement = new h.y.p_2(database) {
      @Override
      public String b() {
        final String _query = "UPDATE siDic SET favourite=0 WHERE _id=?";
        return _query;
      }
    };
    // Clears favourite on every siDic row.
    this.clearAllSiFavouritesStatement = new h.y.p_2(database) {
      @Override
      public String b() {
        final String _query = "UPDATE siDic SET favourite=0";
        return _query;
      }
    };
    this.updateSiUsageStatement = new h.y.p_2(database) {
      @Override
      public String b() {
        final String _query = "UPDATE siDic SET usage=? WHERE _id=?";
        return _query;
      }
    };
    new AtomicBoolean(false);
    // Resets usage on every siDic row.
    this.clearAllSiUsageStatement = new h.y.p_2(database) {
      @Override
      public String b() {
        final String _query = "UPDATE siDic SET usage=0";
        return _query;
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  /**
   * Arguments are bound before c is called, so a failure while binding leaves c, l and g uncalled.
   */
  @Override
  public Object setEnFavourite_(final int wordId, final long favourite,
      final k.o.d<? super k.l_2> p2) {
    return h.y.b.a(database, true, new Callable() {
      @Override
      public Object call() {
        final h.a0.a.f.f_2 _stmt = updateEnFavouriteStatement.a();
        int _argIndex = 1;
        // favourite goes to placeholder 1 and wordId to 2, matching SET before WHERE. wordId is an
        // int widened to long.
        _stmt.f.bindLong(_argIndex, favourite);
        _argIndex = 2;
        _stmt.f.bindLong(_argIndex, wordId);
        database.c();
        try {
          _stmt.e();
          database.l();
          return k.l_2.a;
        } finally {
          database.g();
          // Release the shared statement if it is the cached one
          if (_stmt == updateEnFavouriteStatement.c) {
            updateEnFavouriteStatement.a.set(false);
          }
        }
      }
    }, p2);
  }

  @Override
  public Object clearEnFavourite_(final int wordId, final k.o.d<? super k.l_2> p1) {
    return h.y.b.a(database, true, new Callable() {
      @Override
      public Object call() {
        // Only wordId is bound, because the favourite value is fixed at 0 in the SQL.
        final h.a0.a.f.f_2 _stmt = clearEnFavouriteStatement.a();
        int _argIndex = 1;
        _stmt.f.bindLong(_argIndex, wordId);
        database.c();
        try {
          _stmt.e();
          database.l();
          return k.l_2.a;
        } finally {
          database.g();
          if (_stmt == clearEnFavouriteStatement.c) {
            clearEnFavouriteStatement.a.set(false);
          }
        }
      }
    }, p1);
  }

  /**
   * Same steps and argument order as setEnFavourite_, but against siDic.
   */
  @Override
  public Object setSiFavourite_(final int wordId, final long favourite,
      final k.o.d<? super k.l_2> p2) {
    return h.y.b.a(database, true, new Callable() {
      @Override
      public Object call() {
        final h.a0.a.f.f_2 _stmt = updateSiFavouriteStatement.a();
        int _argIndex = 1;
        _stmt.f.bindLong(_argIndex, favourite);
        _argIndex = 2;
        _stmt.f.bindLong(_argIndex, wordId);
        database.c();
        try {
          _stmt.e();
          database.l();
          return k.l_2.a;
        } finally {
          database.g();
          if (_stmt == updateSiFavouriteStatement.c) {
            updateSiFavouriteStatement.a.set(false);
          }
        }
      }
    }, p2);
  }

  @Override
  public Object clearSiFavourite_(final int wordId, final k.o.d<? super k.l_2> p1) {
    return h.y.b.a(database, true, new Callable() {
      @Override
      public Object call() {
        final h.a0.a.f.f_2 _stmt = clearSiFavouriteStatement.a();
        int _argIndex = 1;
        _stmt.f.bindLong(_argIndex, wordId);
        database.c();
        try {
          _stmt.e();
          database.l();
          return k.l_2.a;
        } finally {
          database.g();
          if (_stmt == clearSiFavouriteStatement.c) {
            clearSiFavouriteStatement.a.set(false);
          }
        }
      }
    }, p1);
  }

  @Override
  public EnWordModel getRandomEnWord() {
    // ORDER BY RANDOM() sorts every row of enDic on each call before LIMIT 1 keeps one.
    final h.y.l_2 _statement = h.y.l_2.j("SELECT * FROM enDic ORDER BY RANDOM() LIMIT 1", 0);
    database.b();
    final Cursor _cursor = h.y.u.b.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = h.w.m_2.i(_cursor, "_id");
      final int _cursorIndexOfWord = h.w.m_2.i(_cursor, "word");
      final int _cursorIndexOfDefinition = h.w.m_2.i(_cursor, "definition");
      final int _cursorIndexOfType = h.w.m_2.i(_cursor, "type");
      final int _cursorIndexOfFavourite = h.w.m_2.i(_cursor, "favourite");
      final int _cursorIndexOfUsage = h.w.m_2.i(_cursor, "usage");
      final EnWordModel _result;
      // An empty table leaves no first row, so the method returns null.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        // _id may be NULL and stays null in the model. The other columns are not null-checked.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        }
        else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        final String _tmpDefinition;
        _tmpDefinition = _cursor.getString(_cursorIndexOfDefinition);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final long _tmpFavourite;
        _tmpFavourite = _cursor.getLong(_cursorIndexOfFavourite);
        final long _tmpUsage;
        _tmpUsage = _cursor.getLong(_cursorIndexOfUsage);
        _result = new EnWordModel(_tmpId,_tmpWord,_tmpDefinition,_tmpType,_tmpFavourite,_tmpUsage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // F runs after the cursor closes, on both the normal and the throwing path.
      _statement.F();
    }
  }

  @Override
  public SiWordModel getRandomSiWord() {
    // Same as getRandomEnWord but over siDic. It returns null when the table is empty.
    final h.y.l_2 _statement = h.y.l_2.j("SELECT * FROM siDic ORDER BY RANDOM() LIMIT 1", 0);
    database.b();
    final Cursor _cursor = h.y.u.b.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = h.w.m_2.i(_cursor, "_id");
      final int _cursorIndexOfWord = h.w.m_2.i(_cursor, "word");
      final int _cursorIndexOfDefinition = h.w.m_2.i(_cursor, "definition");
      final int _cursorIndexOfType = h.w.m_2.i(_cursor, "type");
      final int _cursorIndexOfFavourite = h.w.m_2.i(_cursor, "favourite");
      final int _cursorIndexOfUsage = h.w.m_2.i(_cursor, "usage");
      final SiWordModel _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        }
        else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        final String _tmpDefinition;
        _tmpDefinition = _cursor.getString(_cursorIndexOfDefinition);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final long _tmpFavourite;
        _tmpFavourite = _cursor.getLong(_cursorIndexOfFavourite);
        final long _tmpUsage;
        _tmpUsage = _cursor.getLong(_cursorIndexOfUsage);
        _result = new SiWordModel(_tmpId,_tmpWord,_tmpDefinition,_tmpType,_tmpFavourite,_tmpUsage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.F();
    }
  }
}
