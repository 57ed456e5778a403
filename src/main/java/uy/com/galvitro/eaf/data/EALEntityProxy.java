/*
 * Maps one EAL entity declaration onto a SQLite table and moves entities between the two. The
 * constructor walks the declared attributes once and builds parallel structures: the selected
 * column list, one cursor reader ("peeker") per attribute, key and non-key attribute-to-column
 * mappings, and the "col = ? and ..." clause that finds a row by primary key. save, delete and
 * find use the key structures, and save and delete cascade through the children proxies
 * recursively. query turns an interpreter AST into a SQL where clause, adding joins for attributes
 * read through a relation. The two StringBuilder fields hold the SQL text of that query
 * translation and are cleared at the start of each AST query.
 */
package uy.com.galvitro.eaf.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import uy.com.galvitro.eaf.data.colmapping.AttributeToColumnMapping;
import uy.com.galvitro.eaf.data.colmapping.BoolAttributeToColumnMapping;
import uy.com.galvitro.eaf.data.colmapping.DateAttributeToColumnMapping;
import uy.com.galvitro.eaf.data.colmapping.IntegerAttributeToColumnMapping;
import uy.com.galvitro.eaf.data.colmapping.NumericAttributeToColumnMapping;
import uy.com.galvitro.eaf.data.colmapping.RelationBoolAttributeToColumnMapping;
import uy.com.galvitro.eaf.data.colmapping.RelationDateAttributeToColumnMapping;
import uy.com.galvitro.eaf.data.colmapping.RelationIntegerAttributeToColumnMapping;
import uy.com.galvitro.eaf.data.colmapping.RelationNumericAttributeToColumnMapping;
import uy.com.galvitro.eaf.data.colmapping.RelationStringAttributeToColumnMapping;
import uy.com.galvitro.eaf.data.colmapping.RelationTimeAttributeToColumnMapping;
import uy.com.galvitro.eaf.data.colmapping.StringAttributeToColumnMapping;
import uy.com.galvitro.eaf.data.colmapping.TimeAttributeToColumnMapping;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALDate;
import uy.com.galvitro.eal.interpreter.EALEntity;
import uy.com.galvitro.eal.interpreter.EALEntityArray;
import uy.com.galvitro.eal.interpreter.EALObjectArray;
import uy.com.galvitro.eal.interpreter.EALTime;
import uy.com.galvitro.eal.interpreter.nodes.EALAdditionExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALAndExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALArrayConstant;
import uy.com.galvitro.eal.interpreter.nodes.EALBooleanConstant;
import uy.com.galvitro.eal.interpreter.nodes.EALDateConstant;
import uy.com.galvitro.eal.interpreter.nodes.EALDivisionExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALEntityAttributeDeclaration;
import uy.com.galvitro.eal.interpreter.nodes.EALEntityDeclaration;
import uy.com.galvitro.eal.interpreter.nodes.EALEqualComparison;
import uy.com.galvitro.eal.interpreter.nodes.EALGetObjectAttribute;
import uy.com.galvitro.eal.interpreter.nodes.EALGreaterThanComparison;
import uy.com.galvitro.eal.interpreter.nodes.EALGreaterThanOrEqualComparison;
import uy.com.galvitro.eal.interpreter.nodes.EALIdentifier;
import uy.com.galvitro.eal.interpreter.nodes.EALInComparison;
import uy.com.galvitro.eal.interpreter.nodes.EALIntegerConstant;
import uy.com.galvitro.eal.interpreter.nodes.EALLikeComparison;
import uy.com.galvitro.eal.interpreter.nodes.EALLowerThanComparison;
import uy.com.galvitro.eal.interpreter.nodes.EALLowerThanOrEqualComparison;
import uy.com.galvitro.eal.interpreter.nodes.EALModulusExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALMultiplicationExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALNegativeExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALNotEqualComparison;
import uy.com.galvitro.eal.interpreter.nodes.EALNotExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALNumericConstant;
import uy.com.galvitro.eal.interpreter.nodes.EALOrExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALStringConstant;
import uy.com.galvitro.eal.interpreter.nodes.EALSubstractionExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALTimeConstant;

/**
 * One instance per entity class; related and children proxies are obtained from the
 * EALSQLiteDatabase during construction and kept in the arrays below.
 */
public class EALEntityProxy {
  /**
   * These mappers are static and shared by every proxy. The attribute's data type picks among them;
   * any type without its own mapper is read and written as a string.
   */
  private static SQLStringDataMapper stringDataMapper = new SQLStringDataMapper();
  private static SQLIntDataMapper intDataMapper = new SQLIntDataMapper();
  private static SQLNumericDataMapper numericDataMapper = new SQLNumericDataMapper();
  private static SQLDateDataMapper dateDataMapper = new SQLDateDataMapper();
  private static SQLTimeDataMapper timeDataMapper = new SQLTimeDataMapper();
  private static SQLBooleanDataMapper booleanDataMapper = new SQLBooleanDataMapper();

  /**
   * Stays null when no attribute is an identifier, which makes save and delete throw. With
   * identifier columns id and branch it becomes "id = ? and branch = ?", so the key values must be
   * bound in identifier declaration order.
   */
  private String findWhereExpression = null;
  /**
   * Number of identifier attributes; it is both the next index handed out in
   * identifiersIndexMapping and the length of every key-value array built in save, delete, find
   * and getCacheKey.
   */
  private int primaryKeyCount = 0;

  /**
   * Used unquoted in generated SQL and as the prefix of join aliases (table name plus attribute
   * index).
   */
  public String tableName;
  public EALEntityDeclaration entityDeclaration;

  /**
   * Mapeo entre el nombre de un Attributo de una clase de entities y su
   * índice en la lista de atributos
   */
  public HashMap<String, Integer> attributeIndexMapping = new HashMap<>();
  /**
   * Mapeo entre el nombre de un Identificador (primaryKey) y su índice (en la lista de primarykeys)
   */
  private HashMap<String, Integer> identifiersIndexMapping = new HashMap<>();
  /**
   * Indexed like the declaration's attribute list; getEntity pairs attributeNames[i] with
   * attributePeekers[i], which works because createMappings adds exactly one peeker per attribute
   * in the same order.
   */
  private String[] attributeNames;
  /**
   * Data mapper encargado de obtener los atributos de un EALEntity
   * a tipos EAL (number, string, boolean, date, time o eal entities)
   */
  private SQLAttributePeeker[] attributePeekers;
  /**
   * Data mapper encargado de obtener las columnas de la primaryKey.
   * Es un array de 1 elemento, salvo para las clases de entities que
   * tengan primarykeys de más de 1 atributo.
   */
  public SQLAttributePeeker[] primaryKeyPeekers;
  /**
   * Data mapper encargado de obtener el discriminador de un EAL Entity para
   * entities que sean discriminados
   */
  public SQLAttributePeeker discriminatorPeeker;
  /**
   * Nombres de todas las columnas, incluye primarykeys
   */
  private String[] columnNames;
  /**
   * Mapeos entre atributos de una clase EALEntity y las columnas de tablas SQL
   */
  private AttributeToColumnMapping[] attributeToColumnMappings;
  /**
   * Mapeos entre los atributos identificadores y las columnas de la clave primaria
   */
  private AttributeToColumnMapping[] keyAttributeToColumnMappings;
  /**
   * Declaraciones de los atributos que corresponden a las clases "hijo"
   */
  public EALEntityAttributeDeclaration[] childrenAttributes;
  /**
   * EntityProxy de las clases "hijo"
   */
  public EALEntityProxy[] childrenProxies;
  /**
   * Declaracion de las PK del entities proxy
   */
  public EALEntityAttributeDeclaration[] primaryKeyAttributes;
  /**
   * Expressiones SQL que relacionan las columnas de este Proxy con otras columnas de otras tablas
   */
  public String[] relatedJoins;
  /**
   * EntityProxies relacionados con las columnas de este Proxy
   */
  public EALEntityProxy[] relatedProxies;
  /**
   * Mapeo de las PKs del entity en SQL (valen 1 o más columnas)
   */
  public SQLDataMapper[] primaryKeyMappers;

  /**
   * Holds the where clause of the AST query being built; it is appended after joinBuilder only
   * once the whole expression is translated.
   */
  private StringBuilder expressionBuilder = new StringBuilder();
  /**
   * Holds "select ... from table" and gets the join clauses that buildExpression appends while it
   * walks the expression.
   */
  private StringBuilder joinBuilder = new StringBuilder();

  /**
   * Constructor para instanciar un Proxy a partir de un EALEntityDeclaration.
   */
  public EALEntityProxy(EALEntityDeclaration entityDeclaration, EALSQLiteDatabase database) {
    // Both fields are set before createMappings, although the mapping step only reads the
    // declaration and the database.
    this.entityDeclaration = entityDeclaration;
    tableName = entityDeclaration.tableName;
    // Every related or children proxy this calls getEntityProxy for must already expose its
    // primaryKeyAttributes, since the relation branch sizes its arrays from them.
    createMappings(entityDeclaration, database);
  }

  /**
   * Builds " join proxy2 as alias on proxy1.c = alias.k and ..." by pairing columns1[i] with the
   * first column of attributes2[i]. For example, proxy1 Order, columns1 {customer_id}, proxy2
   * Customer, alias Customer3 and a key column id give " join Customer as Customer3 on
   * Order.customer_id = Customer3.id". The pair count comes from columns1, so attributes2 needs at
   * least that many entries and columns1 must not be empty.
   */
  private String createJoinExpression(String proxy1, String[] columns1, String proxy2,
                                      String proxy2Alias, EALEntityAttributeDeclaration[] attributes2) {
    StringBuilder sb = new StringBuilder(" join ");
    sb.append(proxy2);
    sb.append(" as ");
    sb.append(proxy2Alias);
    sb.append(" on ");
    int l = columns1.length;
    sb.append(proxy1);
    sb.append(".");
    sb.append(columns1[0]);
    sb.append(" = ");
    sb.append(proxy2Alias);
    sb.append(".");
    sb.append(attributes2[0].columnNames[0]);
    for(int i = 1; i < l; i++) {
      sb.append(" and ");
      sb.append(proxy1);
      sb.append(".");
      sb.append(columns1[i]);
      sb.append(" = ");
      sb.append(proxy2Alias);
      sb.append(".");
      sb.append(attributes2[i].columnNames[0]);
    }
    return sb.toString();
  }

  /**
   * Same join text, but the left side takes the first column of each attributes1 entry; used for
   * one-to-many relations where this table's primary key joins the child's foreign-key attributes.
   */
  private String createJoinExpression(String proxy1, EALEntityAttributeDeclaration[] attributes1, String proxy2,
                                      String proxy2Alias, EALEntityAttributeDeclaration[] attributes2) {
    StringBuilder sb = new StringBuilder(" join ");
    sb.append(proxy2);
    sb.append(" as ");
    sb.append(proxy2Alias);
    sb.append(" on ");
    int l = attributes1.length;
    sb.append(proxy1);
    sb.append(".");
    sb.append(attributes1[0].columnNames[0]);
    sb.append(" = ");
    sb.append(proxy2Alias);
    sb.append(".");
    sb.append(attributes2[0].columnNames[0]);
    for(int i = 1; i < l; i++) {
      sb.append(" and ");
      sb.append(proxy1);
      sb.append(".");
      sb.append(attributes1[i].columnNames[0]);
      sb.append(" = ");
      sb.append(proxy2Alias);
      sb.append(".");
      sb.append(attributes2[i].columnNames[0]);
    }
    return sb.toString();
  }

  /**
   * Each attribute adds exactly one peeker; basic attributes add one column, many-to-one relations
   * add one column per related key attribute, and children relations add no column. Every mapping
   * also lands in the key list or the non-key list depending on whether the owning attribute is an
   * identifier.
   */
  private void createMappings(EALEntityDeclaration entityDeclaration, EALSQLiteDatabase database) {
    EALArray attrDecls = entityDeclaration.attributes;
    int attrCount = attrDecls.getCount();
    List<String> columnNameList = new ArrayList<>();
    List<SQLAttributePeeker> peekersList = new LinkedList<>();
    List<EALEntityAttributeDeclaration> primaryKeyAttributeList = new LinkedList<>();
    List<SQLDataMapper> primaryKeyMappersList = new LinkedList<>();
    List<SQLAttributePeeker> primaryKeyPeekersList = new LinkedList<>();
    List<AttributeToColumnMapping> attributeToColumnMappingsList = new LinkedList<>();
    List<AttributeToColumnMapping> keyAttributeToColumnMappingsList = new LinkedList<>();
    List<EALEntityAttributeDeclaration> childrenAttributesList = new LinkedList<>();
    List<EALEntityProxy> childrenProxiesList = new LinkedList<>();

    // Indexed by attribute position; relatedProxies stays null for attributes that are not
    // relations and relatedJoins is filled lazily by buildExpression.
    attributeNames = new String[attrCount];
    relatedProxies = new EALEntityProxy[attrCount];
    relatedJoins = new String[attrCount];

    for(int i = 0; i < attrCount; i++) {
      EALEntityAttributeDeclaration attrDecl = (EALEntityAttributeDeclaration)attrDecls.getElement(i);
      attributeNames[i] = attrDecl.attributeName;
      attributeIndexMapping.put(attrDecl.attributeName, i);
      // Identifiers get a where clause term, a declaration entry and a value mapper here
      // regardless of their data type; the column and peeker handling follows in the switch below.
      if(attrDecl.isIdentifier) {
        identifiersIndexMapping.put(attrDecl.attributeName, primaryKeyCount);
        primaryKeyCount++;
        if(findWhereExpression == null) {
          findWhereExpression = "";
        }
        else {
          findWhereExpression += " and ";
        }
        findWhereExpression += attrDecl.columnNames[0] + " = ?";

        primaryKeyAttributeList.add(attrDecl);
        SQLDataMapper mapper;
        // The mapper chosen here converts the raw key values passed to find into SQL text; data
        // types without their own case fall back to the string mapper.
        switch (attrDecl.dataType) {
          case ASTInterpreter.EAL_BOOL_TYPE:
            mapper = booleanDataMapper;
            break;
          case ASTInterpreter.EAL_DATE_TYPE:
            mapper = dateDataMapper;
            break;
          case ASTInterpreter.EAL_TIME_TYPE:
            mapper = timeDataMapper;
            break;
          case ASTInterpreter.EAL_NUMERIC_TYPE:
            mapper = numericDataMapper;
            break;
          case ASTInterpreter.EAL_INT_TYPE:
            mapper = intDataMapper;
            break;
          default:
            mapper = stringDataMapper;
        }
        primaryKeyMappersList.add(mapper);
      }
      switch (attrDecl.dataType) {
        // Children data lives in the related table, so no column is selected; the one-to-many
        // peeker receives this proxy, the attribute and the children proxy, and the attribute is
        // also recorded for the save and delete cascades.
        case ASTInterpreter.EAL_ENTITY_CHILDREN_TYPE: {
          // relación uno a muchos: entities "hijo"
          EALEntityProxy relatedProxy = database.getEntityProxy(attrDecl.entityClassName);
          relatedProxies[i] = relatedProxy;
          peekersList.add(new SQLOneToManyDataPeeker(this, attrDecl, relatedProxy));
          childrenAttributesList.add(attrDecl);
          // The children proxy is fetched again by class name; childrenProxies[k] lines up with
          // childrenAttributes[k].
          childrenProxiesList.add(database.getEntityProxy(attrDecl.entityClassName));
          break;
        }
        case ASTInterpreter.EAL_ENTITY_TYPE: {
          // relación muchos a uno: una columna por cada PK del entity relacionado
          EALEntityProxy relatedProxy = database.getEntityProxy(attrDecl.entityClassName);
          relatedProxies[i] = relatedProxy;
          // One foreign-key column per primary-key attribute of the related entity, so
          // attrDecl.columnNames needs at least that many entries.
          SQLAttributePeeker[] relatedPeekers = new SQLAttributePeeker[relatedProxy.primaryKeyAttributes.length];
          for(int j = 0; j < relatedPeekers.length; j++) {

            EALEntityAttributeDeclaration relatedKeyAttrDecl = relatedProxy.primaryKeyAttributes[j];
            // The position is the list size before the add, so each peeker's cursor index equals
            // its column's index in columnNames, which is also the order both query paths and find
            // select.
            relatedPeekers[j] = createSQLBasicDataTypePeeker(columnNameList.size(), relatedKeyAttrDecl);
            String columnName = attrDecl.columnNames[j];
            columnNameList.add(columnName);
            // The mapping type follows the related key's data type, since that is what the
            // foreign-key column stores; an identifier relation puts its columns in the key list.
            switch (relatedKeyAttrDecl.dataType) {
              case ASTInterpreter.EAL_BOOL_TYPE:
                if(attrDecl.isIdentifier ) {
                  keyAttributeToColumnMappingsList.add(new RelationBoolAttributeToColumnMapping(attrDecl.attributeName,
                    relatedKeyAttrDecl.attributeName, columnName));
                } else {
                  attributeToColumnMappingsList.add(new RelationBoolAttributeToColumnMapping(attrDecl.attributeName,
                    relatedKeyAttrDecl.attributeName, columnName));
                }
                break;
              case ASTInterpreter.EAL_DATE_TYPE:
                if(attrDecl.isIdentifier ) {
                  keyAttributeToColumnMappingsList.add(new RelationDateAttributeToColumnMapping(attrDecl.attributeName,
                    relatedKeyAttrDecl.attributeName, columnName));
                } else {
                  attributeToColumnMappingsList.add(new RelationDateAttributeToColumnMapping(attrDecl.attributeName,
                    relatedKeyAttrDecl.attributeName, columnName));
                }
                break;
              case ASTInterpreter.EAL_TIME_TYPE:
                if(attrDecl.isIdentifier ) {
                  keyAttributeToColumnMappingsList.add(new RelationTimeAttributeToColumnMapping(attrDecl.attributeName,
                    relatedKeyAttrDecl.attributeName, columnName));
                } else {
                  attributeToColumnMappingsList.add(new RelationTimeAttributeToColumnMapping(attrDecl.attributeName,
                    relatedKeyAttrDecl.attributeName, columnName));
                }
                break;
              case ASTInterpreter.EAL_NUMERIC_TYPE:
                if(attrDecl.isIdentifier ) {
                  keyAttributeToColumnMappingsList.add(new RelationNumericAttributeToColumnMapping(attrDecl.attributeName,
                    relatedKeyAttrDecl.attributeName, columnName));
                } else {
                  attributeToColumnMappingsList.add(new RelationNumericAttributeToColumnMapping(attrDecl.attributeName,
                    relatedKeyAttrDecl.attributeName, columnName));
                }
                break;
              case ASTInterpreter.EAL_INT_TYPE:
                if(attrDecl.isIdentifier ) {
                  keyAttributeToColumnMappingsList.add(new RelationIntegerAttributeToColumnMapping(attrDecl.attributeName,
                    relatedKeyAttrDecl.attributeName, columnName));
                } else {
                  attributeToColumnMappingsList.add(new RelationIntegerAttributeToColumnMapping(attrDecl.attributeName,
                    relatedKeyAttrDecl.attributeName, columnName));
                }
                break;
              default:
                if(attrDecl.isIdentifier ) {
                  keyAttributeToColumnMappingsList.add(new RelationStringAttributeToColumnMapping(attrDecl.attributeName,
                    relatedKeyAttrDecl.attributeName, columnName));
                } else {
                  attributeToColumnMappingsList.add(new RelationStringAttributeToColumnMapping(attrDecl.attributeName,
                    relatedKeyAttrDecl.attributeName, columnName));
                }
            }
          }
          // The per-column peekers are wrapped into one peeker, so the relation still fills a
          // single attribute slot.
          peekersList.add(new SQLManyToOneDataPeeker(relatedProxy, relatedPeekers, attrDecl.nullValues));
          break;
        }

        // Basic attributes map to the first entry of their columnNames.
        default:
          // columna de tipo básico
          SQLAttributePeeker attributePeeker = createSQLBasicDataTypePeeker(columnNameList.size(), attrDecl);
          columnNameList.add(attrDecl.columnNames[0]);
          peekersList.add(attributePeeker);
          // Only basic-typed identifiers get a key peeker; an identifier that is a relation adds
          // key mappings but no entry here.
          if(attrDecl.isIdentifier) {
            primaryKeyPeekersList.add(attributePeeker);
          }
          // If several attributes are flagged as discriminators, the last one wins.
          if(attrDecl.isDiscriminator){
            discriminatorPeeker = attributePeeker;
          }
          switch (attrDecl.dataType) {
            case ASTInterpreter.EAL_BOOL_TYPE:
              if(attrDecl.isIdentifier ) {
                keyAttributeToColumnMappingsList.add(new BoolAttributeToColumnMapping(attrDecl.attributeName,
                  attrDecl.columnNames[0]));
              } else {
                attributeToColumnMappingsList.add(new BoolAttributeToColumnMapping(attrDecl.attributeName,
                  attrDecl.columnNames[0]));
              }
              break;
            case ASTInterpreter.EAL_DATE_TYPE:
              if(attrDecl.isIdentifier ) {
                keyAttributeToColumnMappingsList.add(new DateAttributeToColumnMapping(attrDecl.attributeName,
                  attrDecl.columnNames[0]));
              } else {
                attributeToColumnMappingsList.add(new DateAttributeToColumnMapping(attrDecl.attributeName,
                  attrDecl.columnNames[0]));
              }
              break;
            case ASTInterpreter.EAL_TIME_TYPE:
              if(attrDecl.isIdentifier ) {
                keyAttributeToColumnMappingsList.add(new TimeAttributeToColumnMapping(attrDecl.attributeName,
                  attrDecl.columnNames[0]));
              } else {
                attributeToColumnMappingsList.add(new TimeAttributeToColumnMapping(attrDecl.attributeName,
                  attrDecl.columnNames[0]));
              }
              break;
            case ASTInterpreter.EAL_NUMERIC_TYPE:
              if(attrDecl.isIdentifier ) {
                keyAttributeToColumnMappingsList.add(new NumericAttributeToColumnMapping(attrDecl.attributeName,
                  attrDecl.columnNames[0]));
              } else {
                attributeToColumnMappingsList.add(new NumericAttributeToColumnMapping(attrDecl.attributeName,
                  attrDecl.columnNames[0]));
              }
              break;
            case ASTInterpreter.EAL_INT_TYPE:
              if(attrDecl.isIdentifier ) {
                keyAttributeToColumnMappingsList.add(new IntegerAttributeToColumnMapping(attrDecl.attributeName,
                  attrDecl.columnNames[0]));
              } else {
                attributeToColumnMappingsList.add(new IntegerAttributeToColumnMapping(attrDecl.attributeName,
                  attrDecl.columnNames[0]));
              }
              break;
            default:
              if(attrDecl.isIdentifier ) {
                keyAttributeToColumnMappingsList.add(new StringAttributeToColumnMapping(attrDecl.attributeName,
                  attrDecl.columnNames[0]));
              } else {
                attributeToColumnMappingsList.add(new StringAttributeToColumnMapping(attrDecl.attributeName,
                  attrDecl.columnNames[0]));
              }
          }
      }
    }
    // The working lists are frozen into arrays once, because the save, delete and query paths
    // index into them by position.
    columnNames = new String[columnNameList.size()];
    columnNameList.toArray(columnNames);
    primaryKeyAttributes = new EALEntityAttributeDeclaration[primaryKeyAttributeList.size()];
    primaryKeyAttributeList.toArray(primaryKeyAttributes);
    primaryKeyMappers = new SQLDataMapper[primaryKeyMappersList.size()];
    primaryKeyMappersList.toArray(primaryKeyMappers);
    attributePeekers = new SQLAttributePeeker[peekersList.size()];
    peekersList.toArray(attributePeekers);
    primaryKeyPeekers = new SQLAttributePeeker[primaryKeyPeekersList.size()];
    primaryKeyPeekersList.toArray(primaryKeyPeekers);
    attributeToColumnMappings = new AttributeToColumnMapping[attributeToColumnMappingsList.size()];
    attributeToColumnMappingsList.toArray(attributeToColumnMappings);
    keyAttributeToColumnMappings = new AttributeToColumnMapping[keyAttributeToColumnMappingsList.size()];
    keyAttributeToColumnMappingsList.toArray(keyAttributeToColumnMappings);
    childrenAttributes = new EALEntityAttributeDeclaration[childrenAttributesList.size()];
    childrenAttributesList.toArray(childrenAttributes);
    childrenProxies = new EALEntityProxy[childrenProxiesList.size()];
    childrenProxiesList.toArray(childrenProxies);
  }

  /**
   * position is the column index in the cursor. The data type picks the mapper the same way as for
   * the key mappers.
   */
  private SQLAttributePeeker createSQLBasicDataTypePeeker(int position, EALEntityAttributeDeclaration decl) {
    switch (decl.dataType) {
      case ASTInterpreter.EAL_BOOL_TYPE:
        return new SQLBasicDataTypePeeker(position,
          booleanDataMapper);
      case ASTInterpreter.EAL_DATE_TYPE:
        return new SQLBasicDataTypePeeker(position,
          dateDataMapper);
      case ASTInterpreter.EAL_TIME_TYPE:
        return new SQLBasicDataTypePeeker(position,
          timeDataMapper);
      case ASTInterpreter.EAL_NUMERIC_TYPE:
        return new SQLBasicDataTypePeeker(position,
          numericDataMapper);
      case ASTInterpreter.EAL_INT_TYPE:
        return new SQLBasicDataTypePeeker(position,
          intDataMapper);
      default:
        return new SQLBasicDataTypePeeker(position,
          stringDataMapper);
    }
  }

  /**
   * Writes the entity's row and then cascades to every loaded children collection, passing the
   * parent's key values down into each child.
   */
  public void save(SQLiteDatabase database, EALEntity entity) {
    if(findWhereExpression == null) {
      throw new RuntimeException("Falta indicar clave primaria del entity");
    }
    // Non-key columns are written on both insert and update.
    ContentValues contentValues = new ContentValues();
    for(int i = 0, l = attributeToColumnMappings.length; i < l; i++) {
      attributeToColumnMappings[i].map(entity, contentValues);
    }
    // forceNew lets a caller, such as a parent being inserted, make an entity insert even when it
    // is not flagged new.
    boolean isInsert = entity.forceNew || entity.isNew;
    // Since isInsert already includes isNew, this branch runs only when neither flag is set.
    if(!entity.isNew && !isInsert) {
      // Values are taken from the first primaryKeyCount key mappings, in the order of the ?
      // placeholders in findWhereExpression.
      String[] pkValues = new String[primaryKeyCount];
      for(int i = 0; i < primaryKeyCount; i++) {
        pkValues[i] = keyAttributeToColumnMappings[i].toSQL(entity);
      }
      database.update(tableName, contentValues, findWhereExpression, pkValues);
    } else {
      // Key columns are written only on insert; an update leaves the stored key unchanged and
      // matches the row by it.
      for(int i = 0, l = keyAttributeToColumnMappings.length; i < l; i++) {
        keyAttributeToColumnMappings[i].map(entity, contentValues);
      }
      database.insert(tableName, null, contentValues);
    }
    // Clearing both flags makes the next save of the same entity an update.
    entity.isNew = false;
    entity.forceNew = false;
    for(int j = 0, l = childrenAttributes.length; j < l; j++) {
      EALEntityAttributeDeclaration attributeDeclaration = childrenAttributes[j];
      // An unset children attribute means there is nothing to cascade for that relation.
      EALEntityArray childEntities = (EALEntityArray) entity.get(attributeDeclaration.attributeName);
      if(childEntities != null) {
        int childEntitiesCount = childEntities.getCount();
        EALEntityProxy proxy = childrenProxies[j];
        SQLiteDatabase childDatabase = null;
        try {
          // Each children proxy gets its own database handle, looked up by its declaration through
          // DatabaseManager.db.
          childDatabase = ((EALSQLiteDatabase) DatabaseManager.db).getDatabaseFor(proxy.entityDeclaration);
        } catch (Exception e) { }
        // Removed children are deleted before the remaining ones are saved, and only those that
        // were ever stored (not new); the list is then cleared so a later save does not delete
        // them again.
        EALArray deletedElements = childEntities.getDeletedElements();
        if(deletedElements != null) {
          for(int i = 0, l1 = deletedElements.getCount(); i < l1; i++) {
            EALEntity childEntity = (EALEntity) deletedElements.getElement(i);
            if(!childEntity.isNew) {
              for(int k = 0; k < primaryKeyCount; k++) {
                // The parent's key values are written into the child under the children
                // attribute's column names, which act as the child's foreign-key attribute names.
                // For example, parent key id = 7 and columnNames {orderId} give
                // child.put("orderId", 7).
                childEntity.put(attributeDeclaration.columnNames[k], entity.get(primaryKeyAttributes[k].attributeName));
              }
              proxy.delete(childDatabase, childEntity);
            }
          }
          childEntities.clearDeletedElements();
        }
        for(int i = 0; i < childEntitiesCount; i++) {
          EALEntity childEntity = (EALEntity)childEntities.getElement(i);
          for(int k = 0; k < primaryKeyCount; k++) {
            childEntity.put(attributeDeclaration.columnNames[k], entity.get(primaryKeyAttributes[k].attributeName));
          }
          // Attributes listed as inherited are copied from parent to child by the same name before
          // the child is saved.
          if(childrenAttributes[j].inheritedAttributes != null) {
            int l1 = childrenAttributes[j].inheritedAttributes.length;
            for(int k = 0; k < l1; k++) {
              String attributeName = childrenAttributes[j].inheritedAttributes[k];
              childEntity.put(attributeName, entity.get(attributeName));
            }
          }
          // When the parent was inserted every child is inserted too; when the parent was updated
          // each child's own isNew flag decides.
          childEntity.forceNew = isInsert;
          proxy.save(childDatabase, childEntity);
        }
      }
    }
  }

  /**
   * Deletes the children first, recursively, and only then the entity's own row. The children are
   * deleted through the same database.
   */
  public void delete(SQLiteDatabase database, EALEntity entity) {
    // Without an identifier there is no where clause to locate the row, so nothing is deleted.
    if(findWhereExpression == null) {
      throw new RuntimeException("Falta indicar clave primaria del entity");
    }

    for(int j = 0, l = childrenAttributes.length; j < l; j++) {
      EALEntityAttributeDeclaration attributeDeclaration = childrenAttributes[j];
      EALEntityArray childEntities = (EALEntityArray) entity.get(attributeDeclaration.attributeName);
      // As in save, a child collection that was never loaded is skipped.
      if(childEntities == null)
        continue;
      int childEntitiesCount = childEntities.getCount();
      EALEntityProxy proxy = childrenProxies[j];
      // Children that were never stored are skipped; the rest receive the parent's key values and
      // are deleted recursively, so grandchildren go before children.
      for(int i = 0; i < childEntitiesCount; i++) {
        EALEntity childEntity = (EALEntity)childEntities.getElement(i);
        if(!childEntity.isNew) {
          for(int k = 0; k < primaryKeyCount; k++) {
            childEntity.put(attributeDeclaration.columnNames[k], entity.get(primaryKeyAttributes[k].attributeName));
          }
          proxy.delete(database, childEntity);
        }
      }
      // Children already removed from the collection but still pending deletion are deleted here
      // as well, then the pending list is cleared.
      EALArray deletedElements = childEntities.getDeletedElements();
      if(deletedElements != null) {
        for(int i = 0, l1 = deletedElements.getCount(); i < l1; i++) {
          EALEntity childEntity = (EALEntity) deletedElements.getElement(i);
          if(!childEntity.isNew) {
            for(int k = 0; k < primaryKeyCount; k++) {
              childEntity.put(attributeDeclaration.columnNames[k], entity.get(primaryKeyAttributes[k].attributeName));
            }
            proxy.delete(database, childEntity);
          }
        }
        childEntities.clearDeletedElements();
      }
    }

    // The entity's own row goes last, matched by the same ordered key values as an update.
    String[] pkValues = new String[primaryKeyCount];
    for(int i = 0; i < primaryKeyCount; i++) {
      pkValues[i] = keyAttributeToColumnMappings[i].toSQL(entity);
    }
    database.delete(tableName, findWhereExpression, pkValues);
  }

  /**
   * primaryKeyValues must hold one raw value per identifier, in declaration order; each is turned
   * into SQL text by the mapper chosen for that identifier's data type.
   */
  public EALEntity find(SQLiteDatabase database, Object[] primaryKeyValues) {
    String[] pkValues = new String[primaryKeyCount];
    for(int i = 0; i < primaryKeyCount; i++) {
      pkValues[i] = primaryKeyMappers[i].toSQL(primaryKeyValues[i]);
    }
    // Selects columnNames in order, which is the layout every peeker's fixed position relies on.
    Cursor c = database.query(tableName, columnNames, findWhereExpression, pkValues,
      null, null, null);
    // Only the first matching row is read; no match returns null. The cursor is closed after
    // getEntity has read the row.
    EALEntity entity = c.moveToFirst() ? getEntity(c, database, null) : null;
    c.close();
    return entity;
  }

  public EALEntity getEntity(Cursor c, SQLiteDatabase db, EALContext context) {
    EALEntity entity;
    // For example, table "Vehicle" with discriminator value "Car" looks up the declaration
    // stored under "VehicleCar", whether the row is read through the parent or a sub-entity.
    if(discriminatorPeeker != null) {
      // con el discriminador se crea una instancia del entity discriminado (concatenado al nombre de la clase)
      entity = new EALEntity(((EALSQLiteDatabase)DatabaseManager.db).discriminatedEntitiesDeclaration.get(entityDeclaration.tableName + discriminatorPeeker.toEALType(db, c)), false);
    } else {
      // Without a discriminator the row always becomes an instance of this proxy's own
      // declaration.
      entity = new EALEntity(entityDeclaration, false);
    }
    // Each peeker reads its attribute from the current cursor row; relation peekers may use db for
    // further reads.
    for(int i = 0, l = attributePeekers.length; i < l; i++) {
      entity.put(attributeNames[i], attributePeekers[i].toEALType(db, c));
    }
    return entity;
  }

  /**
   * The caller's raw SQL where clause and its arguments go to SQLite as given; the rows are
   * wrapped with this proxy as their reader.
   */
  public EALEntityArray query(SQLiteDatabase database, String expression, EALContext context,
                              String[] expressionArgs) {
    Cursor cursor = database.query(tableName, columnNames, expression, expressionArgs, null, null, null);
    return new EALEntityCursorArray(database, cursor, this);
  }

  /**
   * Without an expression every row of the table is selected. Otherwise the expression is
   * translated to SQL with literals inlined, and distinct adds DISTINCT to the select.
   */
  public EALEntityArray query(SQLiteDatabase database, ASTNode expression, boolean distinct,
                                                                                         EALContext context) {
    if(expression == null) {
      Cursor cursor = database.query(tableName, columnNames, null, null, null, null, null);
      return new EALEntityCursorArray(database, cursor, this);
    } else {
      // Both builders are instance fields reused between queries, so they are emptied first.
      expressionBuilder.setLength(0);
      joinBuilder.setLength(0);
      // Columns are qualified with the table name because joins added during translation may bring
      // columns of the same name.
      joinBuilder.append("select ");
      if(distinct) {
        joinBuilder.append(" distinct ");
      }
      joinBuilder.append(tableName);
      joinBuilder.append(".");
      joinBuilder.append(columnNames[0]);
      for(int i = 1, l = columnNames.length; i < l; i++) {
        joinBuilder.append(", ");
        joinBuilder.append(tableName);
        joinBuilder.append(".");
        joinBuilder.append(columnNames[i]);
      }
      joinBuilder.append(" from ");
      joinBuilder.append(tableName);
      // The where text is built separately because translating it may append joins to joinBuilder,
      // and those must come before the where. Example: "select Order.id, Order.customer_id from
      // Order join Customer as Customer1 on Order.customer_id = Customer1.id where (Customer1.name
      // = 'Ann')".
      expressionBuilder.append(" where ");
      buildExpression(expression, expressionBuilder, context);
      joinBuilder.append(expressionBuilder);
      // No bind arguments are passed, since every value was written into the SQL text.
      Cursor cursor = database.rawQuery(joinBuilder.toString(), null);
      return new EALEntityCursorArray(database, cursor, this);
    }
  }

  /**
   * Recursively appends the SQL form of one AST node to builder. Binary nodes are wrapped in
   * parentheses so the SQL grouping follows the tree, and relation attribute reads may append join
   * clauses to joinBuilder as a side effect.
   */
  public void buildExpression(ASTNode expression, StringBuilder builder, EALContext context) {
    switch(expression.getType()) {
    case ASTInterpreter.EAL_DATECONSTANT: // constante fecha
      builder.append(dateDataMapper.toSQL(((EALDateConstant)expression).value));
      break;
    case ASTInterpreter.EAL_TIMECONSTANT: // constante hora
      builder.append(timeDataMapper.toSQL(((EALTimeConstant)expression).value));
      break;
    case ASTInterpreter.EAL_STRINGCONSTANT: // constante string
      // Strings are written quoted, with embedded single quotes doubled by the Android helper.
      DatabaseUtils.appendEscapedSQLString(builder, ((EALStringConstant)expression).value);
      break;
    case ASTInterpreter.EAL_NUMERICCONSTANT: // constante numérica
      builder.append(numericDataMapper.toSQL(((EALNumericConstant)expression).value));
      break;
    case ASTInterpreter.EAL_INTEGERCONSTANT: // constante entera
      builder.append(intDataMapper.toSQL(((EALIntegerConstant)expression).value));
      break;
    case ASTInterpreter.EAL_BOOLEANCONSTANT: // constante booleana
      builder.append(booleanDataMapper.toSQL(((EALBooleanConstant)expression).value));
      break;
    // Elements are written comma-separated with no parentheses; the in comparison supplies them.
    case ASTInterpreter.EAL_ARRAYCONSTANT: // constante array
      EALArrayConstant arrayExp = (EALArrayConstant)expression;
      for(int j = 0, k = arrayExp.getChildCount(); j < k; j++) {
        if(j>0) {
          builder.append(',');
        }
        buildExpression(arrayExp.getChildren(j), builder, context);
      }
      break;
    case ASTInterpreter.EAL_NEGATIVE_EXPRESSION: // negativo
      builder.append("-");
      buildExpression(((EALNegativeExpression)expression).expr, builder, context);
      break;
    // Produces "(x in (a,b))", so expr2 must translate to a comma list such as an array constant
    // or an array variable.
    case ASTInterpreter.EAL_IN_COMPARISON: { // in
      builder.append("(");
      EALInComparison exp = (EALInComparison)expression;
      buildExpression(exp.expr1, builder, context);
      builder.append(" in ");
      builder.append("(");
      buildExpression(exp.expr2, builder, context);
      builder.append(")");
      builder.append(")");
      break;
    }
    // The pattern is wrapped in % on both sides, so this tests containment: with expr2 'ab',
    // 'xaby' matches.
    case ASTInterpreter.EAL_LIKE_COMPARISON: { // like
      builder.append("(");
      EALLikeComparison exp = (EALLikeComparison)expression;
      buildExpression(exp.expr1, builder, context);
      builder.append(" like ('%' || ");
      buildExpression(exp.expr2, builder, context);
      builder.append(" || '%') )");
      break;
    }
    // No parentheses are added here; the operand's own parentheses keep NOT bound to it.
    case ASTInterpreter.EAL_NOT_EXPRESSION: // not
      builder.append(" NOT ");
      buildExpression(((EALNotExpression)expression).expr, builder, context);
      break;
    case ASTInterpreter.EAL_OR_EXPRESSION: {
      builder.append("(");
      EALOrExpression exp = (EALOrExpression)expression;
      buildExpression(exp.expr1, builder, context);
      builder.append(" OR ");
      buildExpression(exp.expr2, builder, context);
      builder.append(")");
      break;
    }
    case ASTInterpreter.EAL_AND_EXPRESSION: {
      builder.append("(");
      EALAndExpression exp = (EALAndExpression)expression;
      buildExpression(exp.expr1, builder, context);
      builder.append(" AND ");
      buildExpression(exp.expr2, builder, context);
      builder.append(")");
      break;
    }
    case ASTInterpreter.EAL_EQUAL_COMPARISON: {
      builder.append("(");
      EALEqualComparison exp = (EALEqualComparison)expression;
      buildExpression(exp.expr1, builder, context);
      // The null constant is written as "is null" because "= NULL" never evaluates to true in SQL.
      ASTNode expr2 = exp.expr2;
      // comparación con la constante null
      if (expr2.getType() == ASTInterpreter.EAL_NULL) {
        builder.append(" is null");
      } else {
        builder.append(" = ");
        buildExpression(expr2, builder, context);
      }
      builder.append(")");
      break;
    }
    case ASTInterpreter.EAL_NOT_EQUAL_COMPARISON: {
      builder.append("(");
      EALNotEqualComparison exp = (EALNotEqualComparison)expression;
      buildExpression(exp.expr1, builder, context);
      // As for equality, the null constant is written as "is not null".
      if (exp.expr2.getType() == ASTInterpreter.EAL_NULL) {
        builder.append(" is not null");
      } else {
        builder.append(" != ");
        buildExpression(exp.expr2, builder, context);
      }
      builder.append(")");
      break;
    }
    case ASTInterpreter.EAL_LOWER_THAN_COMPARISON: {
      builder.append("(");
      EALLowerThanComparison exp = (EALLowerThanComparison)expression;
      buildExpression(exp.expr1, builder, context);
      builder.append(" < ");
      buildExpression(exp.expr2, builder, context);
      builder.append(")");
      break;
    }
    case ASTInterpreter.EAL_LOWER_THAN_OR_EQUAL_COMPARISON: {
      builder.append("(");
      EALLowerThanOrEqualComparison exp = (EALLowerThanOrEqualComparison)expression;
      buildExpression(exp.expr1, builder, context);
      builder.append(" <= ");
      buildExpression(exp.expr2, builder, context);
      builder.append(")");
      break;
    }
    case ASTInterpreter.EAL_GREATER_THAN_COMPARISON: {
      builder.append("(");
      EALGreaterThanComparison exp = (EALGreaterThanComparison)expression;
      buildExpression(exp.expr1, builder, context);
      builder.append(" > ");
      buildExpression(exp.expr2, builder, context);
      builder.append(")");
      break;
    }
    case ASTInterpreter.EAL_GREATER_THAN_OR_EQUAL_COMPARISON: {
      builder.append("(");
      EALGreaterThanOrEqualComparison exp = (EALGreaterThanOrEqualComparison)expression;
      buildExpression(exp.expr1, builder, context);
      builder.append(" >= ");
      buildExpression(exp.expr2, builder, context);
      builder.append(")");
      break;
    }
    case ASTInterpreter.EAL_ADDITION_EXPRESSION: {
      builder.append("(");
      EALAdditionExpression exp = (EALAdditionExpression)expression;
      buildExpression(exp.expr1, builder, context);
      builder.append(" + ");
      buildExpression(exp.expr2, builder, context);
      builder.append(")");
      break;
    }
    case ASTInterpreter.EAL_SUBSTRACTION_EXPRESSION: {
      builder.append("(");
      EALSubstractionExpression exp = (EALSubstractionExpression)expression;
      buildExpression(exp.expr1, builder, context);
      builder.append(" - ");
      buildExpression(exp.expr2, builder, context);
      builder.append(")");
      break;
    }
    case ASTInterpreter.EAL_MULTIPLICATION_EXPRESSION: {
      builder.append("(");
      EALMultiplicationExpression exp = (EALMultiplicationExpression)expression;
      buildExpression(exp.expr1, builder, context);
      builder.append(" * ");
      buildExpression(exp.expr2, builder, context);
      builder.append(")");
      break;
    }
    case ASTInterpreter.EAL_MODULUS_EXPRESSION: {
      builder.append("(");
      EALModulusExpression exp = (EALModulusExpression)expression;
      buildExpression(exp.expr1, builder, context);
      builder.append(" % ");
      buildExpression(exp.expr2, builder, context);
      builder.append(")");
      break;
    }
    case ASTInterpreter.EAL_DIVISION_EXPRESSION: {
      builder.append("(");
      EALDivisionExpression exp = (EALDivisionExpression)expression;
      buildExpression(exp.expr1, builder, context);
      builder.append(" / ");
      buildExpression(exp.expr2, builder, context);
      builder.append(")");
      break;
    }
    // The object must be a plain identifier naming an attribute of this entity; an unknown name
    // makes the map lookup return null and the unboxing throw.
    case ASTInterpreter.EAL_GET_OBJECT_ATTRIBUTE: { // acceso a atributo de un entity relacionado
      EALGetObjectAttribute exp = (EALGetObjectAttribute)expression;
      int attrIndex = attributeIndexMapping.get(((EALIdentifier)exp.objectExpression).identifier);
      EALEntityAttributeDeclaration decl = (EALEntityAttributeDeclaration)entityDeclaration.attributes.getElement(attrIndex);
      EALEntityProxy relatedProxy = relatedProxies[attrIndex];
      // The relation (customer in customer.name) is looked up in this proxy, the attribute in the
      // related one.
      int relAttrIndex = relatedProxy.attributeIndexMapping.get(exp.attributeName);
      EALEntityAttributeDeclaration relDecl = (EALEntityAttributeDeclaration)relatedProxy.entityDeclaration.attributes.getElement(relAttrIndex);
      // Reading a key attribute through a many-to-one relation needs no join: the value is already
      // in this table's foreign-key column at that key's position. For example, customer.id with
      // id as Customer's first key becomes "Order.customer_id".
      if(decl.dataType == ASTInterpreter.EAL_ENTITY_TYPE && relDecl.isIdentifier) {
        // la PK del relacionado ya está en una columna propia, no hace falta join
        relAttrIndex = relatedProxy.identifiersIndexMapping.get(relDecl.attributeName);
        builder.append(tableName);
        builder.append(".");
        builder.append(decl.columnNames[relAttrIndex]);
      } else {
        // Otherwise the column is read from the joined table under the alias table name plus
        // attribute index, for example "Customer3.name"; the index keeps two relations to the same
        // table apart.
        builder.append(relatedProxy.tableName);
        builder.append(attrIndex);
        builder.append(".");
        builder.append(relDecl.columnNames[0]);
        // The join text is built once per attribute and kept in relatedJoins for later queries;
        // it is appended to joinBuilder once per query, however often the relation is read.
        if(relatedJoins[attrIndex] == null) {
          // Many-to-one joins pair this table's foreign-key columns with the related table's
          // primary key.
          if(decl.dataType == ASTInterpreter.EAL_ENTITY_TYPE) {
            relatedJoins[attrIndex] = createJoinExpression(
              tableName,
              decl.columnNames,
              relatedProxy.tableName,
              relatedProxy.tableName + attrIndex,
              relatedProxy.primaryKeyAttributes);
          } else {
            // For children relations the attribute's column names name foreign-key attributes of
            // the child entity, the same names save writes the parent key into; they are resolved
            // to declarations and joined against this table's primary key.
            EALEntityAttributeDeclaration[] relDecls = new EALEntityAttributeDeclaration[decl.columnNames.length];
            for(int k = 0, l = decl.columnNames.length; k < l; k++) {
              int relationIndex = relatedProxy.attributeIndexMapping.get(decl.columnNames[k]);
              relDecls[k] = (EALEntityAttributeDeclaration)relatedProxy.entityDeclaration.attributes.getElement(relationIndex);
            }
            relatedJoins[attrIndex] = createJoinExpression(
              tableName,
              primaryKeyAttributes,
              relatedProxy.tableName,
              relatedProxy.tableName + attrIndex,
              relDecls);
          }
        }
        // indexOf keeps a relation read several times in one query from being joined more than
        // once.
        if(joinBuilder.indexOf(relatedJoins[attrIndex]) < 0)
          joinBuilder.append(relatedJoins[attrIndex]);
      }
      break;
    }
    // A plain attribute name becomes table.column from its first column; an unknown name throws
    // with the column and class names in the message.
    case ASTInterpreter.EAL_GET_VARIABLE_VALUE: { // identificador de atributo
      String identifier = ((EALIdentifier)expression).identifier;
      Integer attrIndexI = attributeIndexMapping.get(identifier);
      if(attrIndexI == null) {
        throw new RuntimeException(String.format("La columna %s no existe en la definici\u00f3n del entity %s",
          identifier, entityDeclaration.className));
      }
      int attrIndex = attrIndexI.intValue();
      EALEntityAttributeDeclaration decl = (EALEntityAttributeDeclaration)entityDeclaration.attributes.getElement(attrIndex);
      builder.append(tableName);
      builder.append(".");
      builder.append(decl.columnNames[0]);
      break;
    }
    case ASTInterpreter.EAL_QUERY_PARAMETER: { // variable del contexto
      String identifier = ((EALIdentifier)expression).identifier;
      // The variable's current value is inlined as a literal, with strings escaped by
      // appendEscapedSQLString. An array becomes a comma-separated list for use inside "in". Null
      // is written as NULL and a Long as its digits; a value of any other type appends nothing.
      Object value = context.getVariable(identifier);
      if(value instanceof EALObjectArray) {
        EALObjectArray valueArray = (EALObjectArray)value;
        for(int i = 0, l = valueArray.getCount(); i < l; i++) {
          if(i>0) {
            builder.append(',');
          }
          appendLiteral(builder, valueArray.getElement(i));
        }
      }
      else {
        appendLiteral(builder, value);
      }
      break;
    }
    // The children are joined with SQLite's || operator, so a, '-' and b give "(a||'-'||b)".
    case ASTInterpreter.EAL_STR_CAT: { // concatenación de los hijos del árbol
      ASTTree tree = (ASTTree)expression;
      int k = tree.getChildCount();
      builder.append("(");
      buildExpression(tree.getChildren(0), builder, context);
      for(int j=1; j<k; j++) {
        builder.append("||");
        buildExpression(tree.getChildren(j), builder, context);
      }
      builder.append(")");
      break;
    }
    // Any other node type, including a null constant outside = and !=, is written as NULL.
    default:
      builder.append("NULL");
    }
  }

  /**
   * Appends a variable's value as a SQL literal: NULL, a Long's digits, an escaped string, or the
   * text of the matching data mapper. A value of any other type appends nothing.
   */
  private static void appendLiteral(StringBuilder builder, Object value) {
    // A Long is written through toString, while an Integer goes through the int mapper.
    if(value == null || value instanceof Long) {
      builder.append(value == null ? "NULL" : value.toString());
    }
    else if(value instanceof String) {
      DatabaseUtils.appendEscapedSQLString(builder, (String)value);
    }
    else if(value instanceof Boolean) {
      builder.append(booleanDataMapper.toSQL(value));
    }
    else if(value instanceof EALDate) {
      builder.append(dateDataMapper.toSQL(value));
    }
    else if(value instanceof EALTime) {
      builder.append(timeDataMapper.toSQL(value));
    }
    else if(value instanceof Double) {
      builder.append(numericDataMapper.toSQL(value));
    }
    else if(value instanceof Integer) {
      builder.append(intDataMapper.toSQL(value));
    }
  }

  /**
   * Concatenates "_" plus each of the first primaryKeyCount key mappings' text, so keys 7 and A
   * would give "_7_A" if the mappings render them that way; with no identifiers the key is the
   * empty string.
   */
  public String getCacheKey(EALEntity entity) {
    String key = "";
    for(int i = 0; i < primaryKeyCount; i++) {
      key += "_" + keyAttributeToColumnMappings[i].toString(entity);
    }
    return key;
  }

}
