package app.data.dao

/**
 * Declares no members; view models cast it to WordDaoImpl for every query.
 */
interface DictionaryDataSource
