package uy.com.galvitro.eaf.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALDatabase;
import uy.com.galvitro.eal.interpreter.EALEntity;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.EALObjectArray;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;
import uy.com.galvitro.eal.interpreter.nodes.EALEntityAttributeDeclaration;
import uy.com.galvitro.eal.interpreter.nodes.EALEntityDeclaration;

/**
 * Implementación de {@link EALDatabase} usando SQLite como motor embebido
 */
@SuppressWarnings("deprecation")
public class EALSQLiteDatabase implements EALDatabase {
    private static final int CODIGO_PERMISOS_ALMACENAMIENTO = 0x4e25;

    /**
     * La base de datos actualmente conectada
     */
    public SQLiteDatabase current_database = null;
    /**
     * Declaración de las entidades
     */
    public HashMap<String, EALEntityDeclaration> discriminatedEntitiesDeclaration = new HashMap<>();
    private boolean overrideEntityDeclaration = false;
    /**
     * El caché de objetos
     */
    private HashMap<String, EALObject> mObjectCache = new HashMap<String, EALObject>();
    /**
     * El objeto empleado para bloquear el acceso al motor
     */
    private final Object dbLock = new Object();

    /**
     * La declaración de entidades
     */
    private HashMap<String, EALEntityDeclaration> entitiesDeclaration = new HashMap<String, EALEntityDeclaration>();
    /**
     * La definición de proxies de entidad
     */
    private HashMap<EALEntityDeclaration, EALEntityProxy> entitiesProxies = new HashMap<EALEntityDeclaration, EALEntityProxy>();


    @Override
    /**
     * @see EALDatabase#registerEntity(EALEntityDeclaration).
     */
    public void registerEntity(EALEntityDeclaration entityDeclaration) throws Exception {
        // Duplicate class names throw unless overrideEntityDeclaration is set; with it set, the
        // later declaration replaces the earlier one under the same name.
        if (entitiesDeclaration.containsKey(entityDeclaration.className) && !overrideEntityDeclaration)
            throw new EALException("EntityAlreadyDefined", entityDeclaration.className);

        registerEntity(entityDeclaration.className, entityDeclaration);
    }

    @Override
    /**
     * @see EALDatabase#registerEntity(String, String, Object).
     */
    public void registerEntity(String className, String parentName, Object discriminatorValue) throws Exception {

        // Same duplicate rule as above. The parent must already be registered, so parents have to
        // be registered before their children.
        if (entitiesDeclaration.containsKey(className) && !overrideEntityDeclaration)
            throw new EALException("EntityAlreadyDefined", className);

        if (!entitiesDeclaration.containsKey(parentName))
            throw new EALException("EntityNotDefined", parentName);

        EALEntityDeclaration childDeclaration = new EALEntityDeclaration(ASTInterpreter.EAL_ENTITY_DECLARATION);
        EALEntityDeclaration parentDeclaration = entitiesDeclaration.get(parentName);

        // The child holds the parent's attribute collections by reference and uses the same table,
        // database name and pending table creation, so either may create the table first. Changes
        // to the parent's attributes are seen by every child.
        childDeclaration.attributes = parentDeclaration.attributes;
        childDeclaration.attributesMap = parentDeclaration.attributesMap;
        childDeclaration.tableName = parentDeclaration.tableName;
        childDeclaration.className = className;
        childDeclaration.discriminatorValue = discriminatorValue;
        childDeclaration.databaseName = parentDeclaration.databaseName;
        childDeclaration.create_table = parentDeclaration.create_table;

        // The parent keeps the discriminator value of the child registered most recently.
        parentDeclaration.discriminatorValue = discriminatorValue;
        // The key is the table name that parent and children share, followed by the value's text,
        // so a row is found through any of them. For example, table "Person" with value 2 gives
        // "Person2". A null value throws here, after the parent has already been changed.
        discriminatedEntitiesDeclaration.put(parentDeclaration.tableName + discriminatorValue.toString(), childDeclaration);

        registerEntity(className, childDeclaration);
    }

    /**
     * Registra una declaración de entidad con un nombre particular
     *
     * @param className  El nombre
     * @param entityDecl La declaración
     */
    private void registerEntity(String className, EALEntityDeclaration entityDecl) {
        entitiesDeclaration.put(className, entityDecl);
    }

    /**
     * Recupera el proxy de una entidad
     *
     * @param entityName El nombre de la entidad
     * @return El proxy respectivo
     */
    public EALEntityProxy getEntityProxy(String entityName) {
        // An unregistered name passes a null declaration on, which the HashMap accepts as a key.
        return getEntityProxy(entitiesDeclaration.get(entityName));
    }

    /**
     * Recupera el proxy de una entidad
     *
     * @param entityDecl La declaración de la entidad
     * @return El proxy respectivo
     */
    public EALEntityProxy getEntityProxy(EALEntityDeclaration entityDecl) {
        // Proxies are built lazily and reused: one per declaration key for the life of this
        // object.
        EALEntityProxy result = entitiesProxies.get(entityDecl);

        if (result == null) {
            result = new EALEntityProxy(entityDecl, this);
            entitiesProxies.put(entityDecl, result);
        }
        return result;
    }

    /**
     * Construye la sentencia SQL que crea el esquema de tabla respectivo a una declaración de entidad
     *
     * @param decl La declaración de entidad
     * @return El bloque SQL para construir el esquema de tabla asociado
     */
    private String buildCreateTable(EALEntityDeclaration decl) {
        // For a numeric column "price" with precision 10 and 2 decimals, followed by a boolean
        // "qty", this yields "create table if not exists T (price numeric(10,2),qty integer)".
        StringBuilder sqlSentence = new StringBuilder();

        sqlSentence.append("create table if not exists ");
        sqlSentence.append(decl.tableName);
        sqlSentence.append(" (");

        int count = decl.attributes.getCount();

        for (int i = 0; i < count; i++) {
            EALEntityAttributeDeclaration attrDecl = (EALEntityAttributeDeclaration) (decl.attributes.getElement(i));
            // Only the first column name of each attribute becomes a table column.
            sqlSentence.append(attrDecl.columnNames[0]);

            switch (attrDecl.dataType) {
                case ASTInterpreter.EAL_NUMERIC_TYPE:
                    sqlSentence.append(" numeric(");
                    sqlSentence.append(attrDecl.presicion);
                    sqlSentence.append(",");
                    sqlSentence.append(attrDecl.decimals);
                    sqlSentence.append(")");
                    break;

                case ASTInterpreter.EAL_BOOL_TYPE:
                case ASTInterpreter.EAL_DATE_TYPE:
                case ASTInterpreter.EAL_TIME_TYPE:
                case ASTInterpreter.EAL_INT_TYPE:
                    sqlSentence.append(" integer");
                    break;

                default:
                    sqlSentence.append(" char(");
                    sqlSentence.append(attrDecl.presicion);
                    sqlSentence.append(")");
                    break;
            }
            sqlSentence.append(",");
        }
        // Removes the comma after the last column.
        sqlSentence.delete(sqlSentence.length() - 1, sqlSentence.length());
        sqlSentence.append(")");

        return sqlSentence.toString();
    }

    /**
     * Recupera o crea la base de datos con la llave suministrada
     *
     * @param databaseName El nombre de base de datos
     * @return La base de datos
     */
    private SQLiteDatabase getDatabase(String databaseName) {
        // Opened databases are cached by name and reused until dbDisconnect(name) closes them. The
        // map is created on first use.
        synchronized (dbLock) {
            if (allDatabases == null)
                allDatabases = new HashMap<String, SQLiteDatabase>();

            SQLiteDatabase result;

            if (allDatabases.containsKey(databaseName))
                return allDatabases.get(databaseName);

            result = SQLiteDatabase.openDatabase(ASTInterpreter.platformUtilities.fileNameEALToPlatformName(databaseName), null, SQLiteDatabase.CREATE_IF_NECESSARY);

            // These are the same settings dbConnect applies to the current database; keep both in
            // step.
            result.rawQuery("PRAGMA journal_mode=OFF;", null);
            result.setVersion(3);
            result.setLockingEnabled(false);
            result.disableWriteAheadLogging();
            allDatabases.put(databaseName, result);

            return result;
        }
    }

    /**
     * Crea un esquema de tabla para la declaración indicada
     *
     * @param database La base de datos donde crear el esquema
     * @param decl     La declaración de entidad respectiva donde recuperar la definición
     */
    private void createTheTable(SQLiteDatabase database, EALEntityDeclaration decl) {
        // Clearing the flag stops later calls from re-running the statement. Because of "if not
        // exists", repeating it would leave an existing table untouched.
        database.execSQL(buildCreateTable(decl));
        decl.create_table = false;
    }

    /**
     * Recupera la base de datos para una entidad determinada
     *
     * @param declaration La declaración de entidad
     * @return La base de datos
     * @throws Exception
     */
    public SQLiteDatabase getDatabaseFor(EALEntityDeclaration declaration) throws Exception {
        synchronized (dbLock) {
            // Entities without a databaseName use current_database, which stays null until
            // dbConnect. Only entities with a named database get their table created here.
            SQLiteDatabase db = current_database;
            String databaseName;

            if ((databaseName = declaration.databaseName) != null) {
                db = getDatabase(databaseName);
                if (declaration.create_table)
                    createTheTable(db, declaration);
            }
            return db;
        }
    }

    @Override
    /**
     * @return El resultado de la ejecución de la sentencia
     * @see EALDatabase#query(String, ASTTree, boolean, EALContext).
     */
    public EALArray query(String className, ASTTree where, boolean createForEditing, EALContext context) throws Exception {
        EALEntityProxy proxy = getEntityProxy(className);

        return proxy.query(getDatabaseFor(proxy.entityDeclaration), where, createForEditing, context);
    }

    @Override
    /**
     * @return La entidad recuperada
     * @see EALDatabase#find(String, Object[]).
     */
    public EALEntity find(String className, Object[] keyValues) throws Exception {
        EALEntityProxy proxy = getEntityProxy(className);
        return proxy.find(getDatabaseFor(proxy.entityDeclaration), keyValues);
    }

    /**
     @see EALDatabase#find(EALEntityDeclaration, Object[]).
     * @return La entidad recuperada
     */
    @Override
    public EALEntity find(EALEntityDeclaration decl, Object[] keyValues) throws Exception {
        EALEntityProxy proxy = getEntityProxy(decl);
        return proxy.find(getDatabaseFor(proxy.entityDeclaration), keyValues);
    }

    @Override
    /**
     * @see EALDatabase#save(EALEntity).
     */
    public void save(EALEntity entity) throws Exception {
        String entityName = entity.getTypeName();
        EALEntityProxy proxy = getEntityProxy(entityName);
        proxy.save(getDatabaseFor(proxy.entityDeclaration), entity);

        // Removing the saved entity's entry from the cache held by DatabaseManager.db means later
        // reads do not get the pre-save copy. An empty cache is left alone.
        EALObject cache = DatabaseManager.db.getCacheObject(entityName);
        if (cache.size() > 0)
            cache.remove(proxy.getCacheKey(entity));
    }

    @Override
    /**
     * @see EALDatabase#delete(EALEntity).
     */
    public void delete(EALEntity entity) throws Exception {
        String entityName = entity.getTypeName();
        EALEntityProxy proxy = getEntityProxy(entityName);
        proxy.delete(getDatabaseFor(proxy.entityDeclaration), entity);

        // Same cache eviction as in save, so a deleted entity is not served from the cache.
        EALObject cache = DatabaseManager.db.getCacheObject(entityName);
        if (cache.size() > 0)
            cache.remove(proxy.getCacheKey(entity));
    }

    @Override
    /**
     * @return La declaración respectiva
     * @see EALDatabase#getEntityDeclaration(String).
     */
    public EALEntityDeclaration getEntityDeclaration(String entityName) {
        return entitiesDeclaration.get(entityName);
    }

    @Override
    /**
     * @see EALDatabase#dbConnect(String).
     */
    public void dbConnect(String databaseName) throws Exception {
        synchronized (dbLock) {
            // Passing null only detaches the current database; databases opened by name in
            // allDatabases stay open.
            if (current_database != null)
                dbDisconnect(null);

            // Cached objects belong to the previous connection, so they are dropped before
            // switching.
            mObjectCache.clear();
            // The file is resolved under the top activity's database directory. Without
            // CREATE_IF_NECESSARY, a missing file throws. In that case current_database remains
            // null if a previous database was detached above.
            current_database = SQLiteDatabase.openDatabase(AndroidUIFactory.peekActivity().getDatabasePath(databaseName).getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            current_database.rawQuery("PRAGMA journal_mode=OFF;", null); // NECESITA EL CLOSE!!!!
            current_database.setVersion(3);
            current_database.setLockingEnabled(false);
            current_database.disableWriteAheadLogging();
        }
    }

    @Override
    /**
     * @see EALDatabase#dbDisconnect(String).
     */
    public void dbDisconnect(String databaseName) {
        synchronized (dbLock) {
            // Null means the current database. For a name not yet opened, getDatabase opens or
            // creates it before it is closed.
            if (databaseName == null)
                current_database = null;
            else {
                SQLiteDatabase db = getDatabase(databaseName);
                if (db != null) {
                    db.close();
                    allDatabases.remove(databaseName);
                }
            }
            mObjectCache.clear();
        }
    }

    @Override
    /**
     * @see EALDatabase#dbExportTable(String, String, Integer).
     */
    public void dbExportTable(String tableName, String fileName, Integer mode) {
        exportarTabla(tableName, fileName, mode);
    }

    /**
     * Permite determinar si una base de datos tiene o no una tabla determinada
     *
     * @param db        La base de datos
     * @param tableName El nombre de tabla (sin distinguir mayúsculas)
     * @return true si la tabla existe
     */
    private boolean databaseHasTable(SQLiteDatabase db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        // For a database with no tables, the cursor is already past the end, so the result is
        // false. The loop stops at the first case-insensitive match.
        cursor.moveToFirst();
        boolean isThere = false;

        while (!cursor.isAfterLast() && !isThere) {
            isThere = cursor.getString(0).equalsIgnoreCase(tableName);
            cursor.moveToNext();
        }
        cursor.close();

        return isThere;
    }

    /**
     * Exporta una tabla de la base actual a otra base SQLite (modo 1) o a un archivo de texto
     * separado por tabuladores (cualquier otro modo)
     *
     * @param tableName El nombre de tabla
     * @param fileName  La ruta de la base o del archivo destino
     * @param mode      El modo de exportación
     */
    private void exportarTabla(String tableName, String fileName, int mode) {
        // Export always reads from the current database, never from the databases opened by name.
        SQLiteDatabase database = current_database;

        if (!databaseHasTable(database, tableName))
            return;

        SQLiteDatabase newDb = null;

        // Mode 1 drops and recreates the destination table, so its previous rows are lost. Other
        // modes write tab-separated text to the file.
        if (mode == 1) {
            newDb = SQLiteDatabase.openDatabase(fileName, null, SQLiteDatabase.CREATE_IF_NECESSARY);
            newDb.rawQuery("PRAGMA journal_mode=OFF;", null);
            newDb.disableWriteAheadLogging();
            if (databaseHasTable(newDb, tableName))
                newDb.execSQL("DROP TABLE IF EXISTS " + tableName);
        }

        String sentence = "create table " + tableName + " (";
        StringBuilder sb = new StringBuilder(sentence);
        ArrayList<String> columnNames = new ArrayList<String>();
        ArrayList<Integer> columnTypes = new ArrayList<Integer>();

        // Column 1 of table_info holds the name and column 2 the declared type. The table was
        // checked above, so there is at least one row for the do-while.
        Cursor cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        cursor.moveToFirst();
        int cont = 0;

        do {
            cont++;

            if (cont > 1)
                sb.append(", ");

            String fieldName = cursor.getString(1);
            String fieldType = cursor.getString(2);

            // "numeric(10,0)" maps to 1, "numeric(10,2)" to 2, and anything else, including
            // "integer" or "char(20)", to 3.
            if (fieldType.startsWith("numeric")) {
                if (fieldType.endsWith(",0)"))
                    columnTypes.add(1); // INTEGER
                else
                    columnTypes.add(2); // DECIMAL
            } else
                columnTypes.add(3); // STRING

            columnNames.add(fieldName);
            // The declared type is copied verbatim, so the new table repeats the source column
            // types.
            sb.append(fieldName).append(" ").append(fieldType);
        } while (cursor.moveToNext());
        cursor.close();

        sb.append(" )");

        if (mode == 1) {
            sentence = sb.toString();
            newDb.execSQL(sentence);
        }

        String[] allColumns = new String[columnNames.size()];
        Integer[] columnTypeIds = new Integer[columnNames.size()];
        columnNames.toArray(allColumns);
        columnTypes.toArray(columnTypeIds);

        sb = new StringBuilder();
        int colSize = allColumns.length;
        // Columns are requested in table_info order, so cursor index i matches allColumns[i] and
        // columnTypeIds[i].
        cursor = database.query(tableName, allColumns, null, null, null, null, null);

        if (mode == 1) {
            if (cursor.moveToFirst()) {
                // One ContentValues is reused for all rows. Every column is put on each row, so no
                // value carries over from the previous row.
                ContentValues values = new ContentValues();
                do {
                    for (int i = 0; i < colSize; i++) {
                        // In mode 1, a null stays null whatever the column type.
                        if (cursor.isNull(i)) {
                            switch (columnTypeIds[i]) {
                                case 1:
                                    values.putNull(allColumns[i]);
                                    break;

                                case 2:
                                    values.putNull(allColumns[i]);
                                    break;

                                default:
                                    values.putNull(allColumns[i]);
                                    break;
                            }
                        } else {
                            switch (columnTypeIds[i]) {
                                case 1:
                                    values.put(allColumns[i], cursor.getInt(i));
                                    break;

                                case 2:
                                    values.put(allColumns[i], cursor.getDouble(i));
                                    break;

                                default:
                                    values.put(allColumns[i], cursor.getString(i));
                                    break;
                            }
                        }
                    }
                    newDb.insert(tableName, null, values);
                } while (cursor.moveToNext());
            }
        } else {
            // Text mode writes no header line. Nulls become "0", "0.0" or empty text by type. For
            // example, a row (5, null decimal, "abc") becomes "5\t0.0\tabc\n".
            if (cursor.moveToFirst()) {
                do {
                    for (int i = 0; i < colSize; i++) {
                        if (i > 0)
                            sb.append("\t");

                        if (cursor.isNull(i)) {
                            switch (columnTypeIds[i]) {
                                case 1:
                                    sb.append("0");
                                    break;

                                case 2:
                                    sb.append("0.0");
                                    break;

                                default:
                                    sb.append("");
                                    break;
                            }
                        } else {
                            switch (columnTypeIds[i]) {
                                case 1:
                                    sb.append(cursor.getInt(i));
                                    break;

                                case 2:
                                    sb.append(cursor.getDouble(i));
                                    break;

                                default:
                                    sb.append(cursor.getString(i));
                                    break;
                            }
                        }
                    }
                    sb.append("\n");
                } while (cursor.moveToNext());
            }
            // The whole table is built in memory and written with a single call.
            AndroidTools.fileWrite(fileName, sb.toString(), true);
        }
        cursor.close();

        if (newDb != null)
            newDb.close();
    }

    /**
     * Determina, para una determinada tabla, las columnas que contiene y los tipos de esas columnas.
     * Los tratados son solamente numérico literal y de punto fijo e integrales, y cadenas (todo el resto)
     *
     * @param db        La base de datos
     * @param tableName El nombre de tabla
     * @return Los datos recuperados
     */
    private HashMap<String, Integer> getTableInfo(SQLiteDatabase db, String tableName) {
        HashMap<String, Integer> result = new HashMap<>();

        Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        cursor.moveToFirst();
        do {
            // Names are lowercased so dbImportTable can match file headers without regard to case.
            // Types follow the same 1/2/3 rule as exportarTabla.
            String fieldName = cursor.getString(1).toLowerCase();
            String fieldType = cursor.getString(2);

            if (fieldType.startsWith("numeric")) {
                if (fieldType.endsWith(",0)"))
                    result.put(fieldName, 1); // INTEGER
                else
                    result.put(fieldName, 2); // DECIMAL
            } else
                result.put(fieldName, 3); // STRING

        } while (cursor.moveToNext());
        cursor.close();

        return result;
    }

    @Override
    /**
     * @see EALDatabase#sqlQuery(String, String).
     */
    public EALArray sqlQuery(String query, String separator) {
        synchronized (dbLock) {
            EALArray result = new EALObjectArray();
            // Each row becomes one string, with columns joined by the separator, or "," when it is
            // null. A SQL null appears as the text "null". For example, (1, "a", null) with ";"
            // gives "1;a;null".
            SQLiteDatabase db = current_database;
            db.disableWriteAheadLogging();

            Cursor cursor = db.rawQuery(query, null);
            // On an empty result, the body still runs once; the read fails, is logged, and the
            // returned array stays empty.
            cursor.moveToFirst();

            do {
                try {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < (cursor.getColumnCount() - 1); i++) {
                        if (separator == null)
                            sb.append(cursor.getString(i) + ",");
                        else
                            sb.append(cursor.getString(i) + separator);
                    }
                    sb.append(cursor.getString(cursor.getColumnCount() - 1));

                    result.addElement(sb.toString());
                } catch (Exception ex) {
                    // A row that fails to read is logged and skipped, and the remaining rows are
                    // still processed.
                    Log.d("ERROR: ", query + "---" + ex.getMessage());
                }
            } while (cursor.moveToNext());
            cursor.close();

            return result;
        }
    }

    @Override
    /**
     * @see EALDatabase#sqlExec(String).
     */
    public void sqlExec(String query) {
        synchronized (dbLock) {
            SQLiteDatabase db = current_database;
            db.disableWriteAheadLogging();

            // Failures are only logged, so the caller cannot tell whether the statement ran.
            try {
                db.execSQL(query);
            } catch (Exception ex) {
                Log.d("ERROR: ", ex.getMessage());
            }
        }
    }

    @Override
    /**
     * @see EALDatabase#dbImportTable(String, String, EALArray).
     */
    public Integer dbImportTable(String tableName, String file, EALArray excluded) {
        // Returns the number of rows inserted. The file's first line holds tab-separated column
        // names, matched to the table ignoring case. Header columns the table lacks are ignored.
        synchronized (dbLock) {
            SQLiteDatabase db = current_database;
            db.disableWriteAheadLogging();

            if (!databaseHasTable(db, tableName))
                return 0;

            String fileContent = null;
            try {
                fileContent = AndroidTools.readAllText(file);
            } catch (Exception e) {
            }
            if (fileContent == null)
                return 0;

            // The -1 limit keeps trailing empty fields, so an empty last column still has its
            // position.
            String[] lines = fileContent.split("\n", -1);
            // At least a header line and one data line are required; otherwise nothing is
            // imported.
            if (lines.length < 2)
                return 0;

            HashMap<String, Integer> tableInfo = getTableInfo(db, tableName);
            String[] excludedArray = AndroidTools.toStringArray(excluded, true);

            final String[] headers = lines[0].split("\t", -1);
            for (int i = 0; i < headers.length; i++)
                headers[i] = headers[i].toLowerCase();

            for (int i = 0; i < excludedArray.length; i++)
                excludedArray[i] = excludedArray[i].toLowerCase();

            int cont = 0;
            StringBuilder sb = new StringBuilder();
            StringBuilder fields = new StringBuilder();

            // The columns in excluded form the lookup for an existing row. For example, ["A","b"]
            // gives "a = ? and b = ?". With no columns, "0" matches no row and every line is added.
            for (String colName : excludedArray) {
                sb.append(colName);
                sb.append(" = ?");
                cont++;
                if (cont < excludedArray.length)
                    sb.append(" and ");
            }
            SQLiteStatement query = db.compileStatement("select 1 from " + tableName + " where " + (sb.length() == 0 ? "0" : sb.toString()));
            cont = 0;
            sb.setLength(0);
            sb.append("insert into ");
            sb.append(tableName);
            sb.append(" (");

            // Placeholders follow header order, skipping non-table columns. The binding loop below
            // relies on that same order.
            for (String col : headers) {
                if (tableInfo.containsKey(col)) {
                    sb.append(col);
                    fields.append("?,");
                    sb.append(",");
                }
            }
            // Drops the trailing commas. Headers "id\tname\tfoo", where foo is not a table column,
            // give "insert into T (id,name) values (?,?)".
            sb.setLength(sb.length() - 1);
            fields.setLength(fields.length() - 1);
            sb.append(") values (");
            sb.append(fields);
            sb.append(")");
            SQLiteStatement statement = db.compileStatement(sb.toString());
            cont = 0;
            final int excludedCount = excludedArray.length;
            int[] fldPositions = new int[excludedCount];

            // Finds each excluded column's position in the header. A name not found in the header
            // keeps position 0.
            for (int i = 0; i < excludedCount; i++) {
                String val = excludedArray[i];
                fldPositions[i] = 0;
                for (int j = 0; (fldPositions[i] == 0) && (j < headers.length); j++) {
                    if (val.equals(headers[j]))
                        fldPositions[i] = j;
                }
            }

            cont = 0;
            int i;

            for (i = 1; i < lines.length; i++) {
                // An empty line, such as the one after a final newline, holds no row.
                if (lines[i].length() == 0)
                    continue;
                String[] values = lines[i].split("\t", -1);

                for (int j = 0; (j < excludedArray.length); j++) {
                    // SQLite parameters are 1-based, hence j + 1.
                    bindField(query, j + 1, tableInfo.get(excludedArray[j]), values[fldPositions[j]]);
                }
                try {
                    // A matching row returns normally and the line is skipped. No match throws
                    // SQLiteDoneException, which is the only path to the insert.
                    query.simpleQueryForLong();
                } catch (SQLiteDoneException e) {
                    // The counter starts at 1 because parameters are 1-based. It advances only for
                    // headers that are table columns, in step with the placeholders.
                    int parameterIndex = 1;

                    for (int j = 0; j < headers.length; j++) {
                        if (tableInfo.containsKey(headers[j])) {
                            bindField(statement, parameterIndex++, tableInfo.get(headers[j]), values[j]);
                        }
                    }

                    // executeInsert returns -1 when the insert fails, and those rows are not
                    // counted.
                    final long id = statement.executeInsert();
                    if (id != -1)
                        cont++;
                }
            }

            return (cont);
        }
    }

    /**
     * Binds one imported field by its column type, as getTableInfo gives it: an empty number field
     * is bound as 0, others are parsed, and text is bound as is.
     */
    private static void bindField(SQLiteStatement statement, int index, int type, String value) {
        switch (type) {
            case 1:
                if (value.length() == 0)
                    statement.bindLong(index, 0);
                else
                    statement.bindLong(index, Long.parseLong(value));
                break;
            case 2:
                statement.bindDouble(index, value.length() == 0 ? 0 : Double.parseDouble(value));
                break;
            default:
                statement.bindString(index, value);
                break;
        }
    }

    @Override
    /**
     * @see EALDatabase#overrideEntityDeclaration(boolean).
     */
    public void overrideEntityDeclaration(boolean value) {
        // While true, registering an existing name replaces its declaration instead of throwing.
        overrideEntityDeclaration = value;
    }

    /**
     * Las "bases de datos" posibles referidas por su nombre de acceso
     */
    private HashMap<String, SQLiteDatabase> allDatabases;

    @Override
    /**
     * @see EALDatabase#getCacheObject(String).
     */
    public synchronized EALObject getCacheObject(String keyName) {

        // The first request for a key creates an empty object, so callers never receive null.
        if (!mObjectCache.containsKey(keyName)) {
            EALObjectImpl obj = new EALObjectImpl();
            mObjectCache.put(keyName, obj);
            return obj;
        } else
            return mObjectCache.get(keyName);
    }
}
