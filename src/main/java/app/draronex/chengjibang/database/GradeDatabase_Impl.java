// The implementation of GradeDatabase that Room.databaseBuilder(...).build() instantiates by name, in the place of
// the class Room's annotation processor would generate: one DAO per getter, each made once by RoomDatabase.createDao.
package app.draronex.chengjibang.database;

public final class GradeDatabase_Impl extends GradeDatabase {
    /**
     * Each DAO is created once, when this database object is constructed, so every call to its
     * getter returns the same instance for as long as the database lives.
     */
    private final GradeDao gradeDao = createDao(GradeDao.class);
    private final StudentDao studentDao = createDao(StudentDao.class);
    private final SubjectDao subjectDao = createDao(SubjectDao.class);
    private final ExamTypeDao examTypeDao = createDao(ExamTypeDao.class);
    private final CheckInDao checkInDao = createDao(CheckInDao.class);

    @Override
    public GradeDao gradeDao() {
        return gradeDao;
    }

    @Override
    public StudentDao studentDao() {
        return studentDao;
    }

    @Override
    public SubjectDao subjectDao() {
        return subjectDao;
    }

    @Override
    public ExamTypeDao examTypeDao() {
        return examTypeDao;
    }

    @Override
    public CheckInDao checkInDao() {
        return checkInDao;
    }
}
